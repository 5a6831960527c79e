// Stands in for the Google Mobile Ads rewarded video ad (RewardedVideoAd, here
// com.google.android.gms.ads.reward.c_2): a load reports loaded on the main thread; showing does
// nothing visible and uses the ad up.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class c_2 {
    private d_2 listener;
    private boolean loaded;

    /** setRewardedVideoAdListener(listener) */
    public void a(d_2 listener) {
        this.listener = listener;
    }

    /** isLoaded() */
    public boolean a() {
        return loaded;
    }

    /** show() */
    public void b() {
        loaded = false;
    }

    /** loadAd(adUnitId, request): reports onRewardedVideoAdLoaded() (listener a()). */
    public void a(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
