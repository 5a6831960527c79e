// Stands in for com.google.android.gms.ads.reward.RewardItem (Google Mobile Ads); the sources read
// nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
