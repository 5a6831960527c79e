/*
 * Holds one app offered for coins: package name, display name, two icon URLs and the coin reward,
 * the only int field, all set by the constructor.
 */
package com.norvivel.spinandstatus.model;

public final class AppItem {
    public String packageName;
    public String appName;
    public String iconUrl;
    public String appIconUrl;
    public int coin;

    public AppItem(String packageName, String appName, String iconUrl, String appIconUrl, int coin) {
        this.packageName = packageName;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.appIconUrl = appIconUrl;
        this.coin = coin;
    }
}
