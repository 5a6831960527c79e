// Stands in for com.google.android.gms.ads.AdSize (Google Mobile Ads): only the banner size the
// sources use.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
