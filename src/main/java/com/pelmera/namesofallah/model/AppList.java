/*
 * Holds the list of AppDetail entries read from the JSON key appDetails.
 */
package com.pelmera.namesofallah.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppList{
    /**
     * Starts empty, so getAppDetails returns a list rather than null until a setter stores another
     * value.
     */
    @Expose
    @SerializedName("appDetails")
    private ArrayList<AppDetail> appDetails = new ArrayList<>();

    public ArrayList<AppDetail> getAppDetails() {
        return appDetails;
    }

    public void setAppDetails(ArrayList<AppDetail> appDetails) {
        this.appDetails = appDetails;
    }
}
