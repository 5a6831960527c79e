// Stands in for the Google Mobile Ads reward item (RewardItem, here com.google.android.gms.ads.reward.b_2);
// the sources read nothing from it.
package com.google.android.gms.ads.reward;

public interface b_2 {
}
