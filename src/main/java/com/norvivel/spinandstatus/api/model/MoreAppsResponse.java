package com.norvivel.spinandstatus.api.model;

import java.util.ArrayList;

public final class MoreAppsResponse {

    /**
     * apps data list
     */
    @com.google.a.a.c_2(a = "result")
    public ArrayList<AppItem> apps;

    // The item object for every app
    public final class AppItem {

        /**
         * Coin value of every app
         */
        @com.google.a.a.c_2(a = "apps_coin")
        public int appCoin;

        /**
         * app name
         */
        @com.google.a.a.c_2(a = "app_name")
        public String appName;

        /**
         * app image
         */
        @com.google.a.a.c_2(a = "app_image")
        public String appImage;

        /**
         * app icon
         */
        @com.google.a.a.c_2(a = "app_icon")
        public String appIcon;

        /**
         * Package name for the app
         */
        @com.google.a.a.c_2(a = "app_package")
        public String appPackage;
    }
}
