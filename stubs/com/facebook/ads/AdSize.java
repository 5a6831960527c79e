// Stands in for com.facebook.ads.AdSize (Facebook Audience Network): only the size the sources use.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
