// Stands in for com.yarolegovich.discretescrollview.transform.ScaleTransformer (DiscreteScrollView
// library) and its Builder: an item at the centre is scaled to minScale + maxMinDiff, one a whole item
// away (or further) to minScale.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {
    public float minScale = 0.8f;
    public float maxMinDiff = 0.2f;

    /** Scales item; position is its distance from the centre, -1..1. */
    public void transformItem(View item, float position) {
        float scale = minScale + maxMinDiff * (1f - Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        /** The transformer being built. */
        public ScaleTransformer transformer = new ScaleTransformer();
        public float maxScale = 1f;
    }
}
