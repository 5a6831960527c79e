// Stands in for the DiscreteScrollView library's scale transformer (ScaleTransformer, here
// com.yarolegovich.discretescrollview.a.c_2) and its builder c_2.a_2: an item at the centre is scaled
// to a + b, one a whole item away (or further) to a.
package com.yarolegovich.discretescrollview.a;

import android.view.View;

public class c_2 {
    /** Smallest scale. */
    public float a = 0.8f;
    /** Largest scale minus smallest scale. */
    public float b = 0.2f;

    /** Scales item; position is its distance from the centre, -1..1. */
    public void a(View item, float position) {
        float scale = a + b * (1f - Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class a_2 {
        /** The transformer being built. */
        public c_2 a = new c_2();
        /** Largest scale. */
        public float b = 1f;
    }
}
