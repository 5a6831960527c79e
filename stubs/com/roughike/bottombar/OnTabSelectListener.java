// Stands in for com.roughike.bottombar.OnTabSelectListener (BottomBar library).
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
