package com.talnetra.app.view.extend.tablayout;

import android.view.View;

/**
 * Told which tab of a SmartTabBar became selected, and its view.
 */
public interface OnTabChangeListener {

    /**
     * Called only when the selection changes; tapping the selected tab again does not call it.
     */
    void onTabSelected(View tab, int position);
}
