// Stands in for com.facebook.ads.AdView (Facebook Audience Network banner): a plain view that shows
// nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }
}
