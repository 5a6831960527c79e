// Stands in for com.facebook.ads.Ad (Facebook Audience Network): any ad; the sources call nothing on it.
package com.facebook.ads;

public interface Ad {
}
