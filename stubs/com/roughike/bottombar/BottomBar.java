// Stands in for com.roughike.bottombar.BottomBar (BottomBar library): a bar whose tabs are its child
// views. Tapping a tab other than the selected one reports its id; setting the listener reports the
// selected tab (the first one at first) at once.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private View selectedTab;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View tab) {
                if (tab != selectedTab) {
                    select(tab);
                    if (listener != null) {
                        listener.onTabSelected(tab.getId());
                    }
                }
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (selectedTab == null && getChildCount() > 0) {
            select(getChildAt(0));
        }
        if (selectedTab != null) {
            listener.onTabSelected(selectedTab.getId());
        }
    }

    private void select(View tab) {
        selectedTab = tab;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == tab);
        }
    }
}
