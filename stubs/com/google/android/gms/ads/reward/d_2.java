// Stands in for the Google Mobile Ads rewarded video listener (RewardedVideoAdListener, here
// com.google.android.gms.ads.reward.d_2). Only a() (loaded) is ever called by the stand-in.
package com.google.android.gms.ads.reward;

public interface d_2 {
    /** onRewardedVideoAdLoaded() */
    void a();

    /** onRewarded(item) */
    void a(b_2 rewardItem);

    /** onRewardedVideoAdFailedToLoad(errorCode) */
    void a(int errorCode);

    void b();

    void c();

    void d();

    void e();

    void f();
}
