// Stands in for com.facebook.ads.AdView (Facebook Audience Network banner): a plain view that shows
// nothing, and so takes no room when measured; a load writes a line to the log (tag "Ads").
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.i("Ads", "Banner " + placementId + " loaded");
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
