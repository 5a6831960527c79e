// Stands in for com.facebook.ads.AdError (Facebook Audience Network); the stand-in never fails a load.
package com.facebook.ads;

public class AdError {
    private AdError() {
    }
}
