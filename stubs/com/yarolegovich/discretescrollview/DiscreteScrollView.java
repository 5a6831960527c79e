// Stands in for com.yarolegovich.discretescrollview.DiscreteScrollView (DiscreteScrollView library):
// a RecyclerView over a LinearLayoutManager that snaps an item to the centre (one item per fling
// unless slide-on-fling is on) and passes each item's distance from the centre to the transformer.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class DiscreteScrollView extends RecyclerView {
    private DSVOrientation orientation = DSVOrientation.HORIZONTAL;
    private SnapHelper snapHelper;
    private ScaleTransformer itemTransformer;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(orientation);
        setSlideOnFling(false);
    }

    public void setOrientation(DSVOrientation orientation) {
        this.orientation = orientation;
        setLayoutManager(new LinearLayoutManager(getContext(), orientation.layoutOrientation, false));
    }

    /** Whether one fling may move past several items (otherwise one item per fling). */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.itemTransformer = transformer;
        transformItems();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        transformItems();
    }

    /** Position of each child: its centre's distance from this view's centre in item sizes, within -1..1. */
    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = orientation == DSVOrientation.HORIZONTAL;
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float position = size == 0 ? 0f : Math.max(-1f, Math.min(1f, (childCentre - centre) / size));
            itemTransformer.transformItem(child, position);
        }
    }
}
