// Stands in for the Google Mobile Ads entry point that hands out rewarded video ads (MobileAds'
// getRewardedVideoAdInstance, here com.google.android.gms.internal.ads.ad).
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c_2;

public final class ad {
    private static final ad instance = new ad();

    private ad() {
    }

    public static ad a() {
        return instance;
    }

    /** getRewardedVideoAdInstance(context) */
    public c_2 a(Context context) {
        return new c_2();
    }
}
