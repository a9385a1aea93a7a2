/*
 * Carries the same six string fields, under the same JSON keys, as AppDetail, so one JSON app
 * entry deserializes into either class with Gson. The two types share no supertype, so values must
 * be copied field by field to move between them.
 */
package com.pelmera.namesofallah.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {
    @Expose
    @SerializedName("app_name")
    private String appName;
    @Expose
    @SerializedName("app_info")
    private String appInfo;
    @Expose
    @SerializedName("app_link")
    private String appLink;
    @Expose
    @SerializedName("app_icon_link")
    private String appIconLink;
    /**
     * Kept as the string received from JSON, so compare numerically only after parsing.
     */
    @Expose
    @SerializedName("app_rank")
    private String appRank;
    /**
     * Holds the raw store_type text; no set of allowed values is enforced here.
     */
    @Expose
    @SerializedName("store_type")
    private String storeType;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppIconLink() {
        return appIconLink;
    }

    public void setAppIconLink(String appIconLink) {
        this.appIconLink = appIconLink;
    }

    public String getAppRank() {
        return appRank;
    }

    public void setAppRank(String appRank) {
        this.appRank = appRank;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }
}
