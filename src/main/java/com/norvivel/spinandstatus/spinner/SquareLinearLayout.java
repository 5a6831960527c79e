/*
 * Makes a LinearLayout square, sized to the smaller of the width and height constraints.
 */
package com.norvivel.spinandstatus.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout that maintains a 1:1 width/height ratio.
 */
public class SquareLinearLayout extends LinearLayout {
    public SquareLinearLayout(Context cont, AttributeSet as) {
        super(cont, as);
    }

    @Override
    public void onMeasure(int wMeasure, int hMeasure) {
        // Children are measured with the width spec on both axes, so they see a square box before
        // the final size is clamped.
        super.onMeasure(wMeasure, wMeasure);

        int size = MeasureSpec.getSize(wMeasure);
        int maxsize = MeasureSpec.getSize(hMeasure);
        // With a width of 400 and a height limit of 300, the view ends up 300 by 300.
        if (size > maxsize) {
            size = maxsize;
        }

        setMeasuredDimension(size, size);
    }
}
