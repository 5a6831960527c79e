/*
 * Static holders for the ad unit ids the splash screen fills, and for the counter the video player
 * advances.
 */
package com.norvivel.spinandstatus.VideoStatus;

public final class AdConfig {

    public static String facebookBannerAdId;
    public static String facebookNativeAdId;
    public static String admobBannerAdId;
    public static String admobInterstitialAdId;
    public static String admobRewardedAdId;
    public static int videoAdCounter = 1;
}
