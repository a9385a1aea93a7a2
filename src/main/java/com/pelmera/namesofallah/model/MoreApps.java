/*
 * Gson model for the nested more-apps answer, where the outer "data" object wraps the inner "data"
 * list of entries.
 */
package com.pelmera.namesofallah.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The more-apps answer: {"data": {"data": [app, ...]}}.
 */
public class MoreApps {
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("data")
        private List<Datum> data;

        /**
         * Gson leaves this null when the inner key is missing from the answer.
         */
        public List<Datum> getData() {
            return data;
        }
    }
}
