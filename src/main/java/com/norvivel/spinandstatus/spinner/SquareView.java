/*
 * Makes a RelativeLayout square by repeating its measure pass with the smaller of the two incoming
 * specs on both axes.
 */
package com.norvivel.spinandstatus.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareView extends RelativeLayout {

    public SquareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int wMeasure, int hMeasure) {
        // This first pass is overridden by whichever of the three calls below runs.
        super.onMeasure(wMeasure, hMeasure);
        // A width spec of 500 and a height spec of 300 re-measure as 300 by 300, while equal sizes
        // keep the original specs.
        if (MeasureSpec.getSize(hMeasure) < MeasureSpec.getSize(wMeasure)) {
            super.onMeasure(hMeasure, hMeasure);
        } else if (MeasureSpec.getSize(wMeasure) < MeasureSpec.getSize(hMeasure)) {
            super.onMeasure(wMeasure, wMeasure);
        } else {
            super.onMeasure(wMeasure, hMeasure);
        }
    }
}
