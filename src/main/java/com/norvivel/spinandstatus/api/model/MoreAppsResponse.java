package com.norvivel.spinandstatus.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MoreAppsResponse {

    /**
     * apps data list
     */
    @SerializedName("result")
    public ArrayList<AppItem> apps;

    // The item object for every app
    public final class AppItem {

        /**
         * Coin value of every app
         */
        @SerializedName("apps_coin")
        public int appCoin;

        /**
         * app name
         */
        @SerializedName("app_name")
        public String appName;

        /**
         * app image
         */
        @SerializedName("app_image")
        public String appImage;

        /**
         * app icon
         */
        @SerializedName("app_icon")
        public String appIcon;

        /**
         * Package name for the app
         */
        @SerializedName("app_package")
        public String appPackage;
    }
}
