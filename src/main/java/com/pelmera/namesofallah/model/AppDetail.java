/*
 * Maps one app entry from JSON into strings via Gson, and nests AppInfo as the response envelope
 * whose data field holds an AppList of these entries. Gson fills each field from its
 * SerializedName key; Expose only matters when the Gson instance excludes fields without it.
 */
package com.pelmera.namesofallah.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppDetail{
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
     * Kept as the string received, so any numeric ordering must parse it first.
     */
    @Expose
    @SerializedName("app_rank")
    private String appRank;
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

    /**
     * Wraps a response where status and status_message sit beside a data object that deserializes
     * into AppList, reached through getAppList. As a non-static inner class, each instance built
     * in Java code needs an enclosing AppDetail.
     */
    public class AppInfo {

        @Expose
        @SerializedName("data")
        private AppList appList;
        /**
         * Boxed Integer, so it stays null when the key is absent rather than defaulting to zero.
         */
        @Expose
        @SerializedName("status")
        private Integer status;
        @Expose
        @SerializedName("status_message")
        private String statusMessage;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStatusMessage() {
            return statusMessage;
        }

        public void setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
        }

        public AppList getAppList() {
            return appList;
        }

        public void setAppList(AppList data) {
            this.appList = data;
        }
    }
}
