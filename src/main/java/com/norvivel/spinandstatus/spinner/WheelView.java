/*
 * Wraps a WheelViewResorce that fills this frame. It forwards wheel data and the round count to
 * that inner view, and turns its rotation-end callback into OnRoundSelectedListener calls with the
 * same index. The single constructor takes an AttributeSet, as layout inflation needs.
 */
package com.norvivel.spinandstatus.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.spinner.WheelViewData.WheelViewItem;
import com.norvivel.spinandstatus.spinner.WheelViewData.WheelViewResorce;

import java.util.List;

/**
 * The spin wheel of the layout: holds the drawing WheelViewResorce and reports the index it stops at.
 */
public class WheelView extends FrameLayout {

    public WheelViewResorce wheelResource;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built with null attributes, so XML attributes set on WheelView do not reach the inner
        // wheel; its centre image starts as the blank drawable.
        wheelResource = new WheelViewResorce(context, null);
        wheelResource.setPieCenterImage(getResources().getDrawable(R.drawable.blank));
        addView(wheelResource, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<WheelViewItem> data) {
        wheelResource.setData(data);
    }

    public void setRound(int round) {
        wheelResource.setRound(round);
    }

    public void setLuckyRoundItemSelectedListener(final OnRoundSelectedListener listener) {
        wheelResource.setPieRotateListener(new WheelViewResorce.OnPieRotateListener() {
            @Override
            public void onRotationEnd(int index) {
                listener.onRoundSelected(index);
            }
        });
    }

    public interface OnRoundSelectedListener {
        void onRoundSelected(int index);
    }
}
