package com.talnetra.app.view.extend.tablayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of one tab of a SmartTabBar from its tag (one entry of the data provider).
 */
public interface TabViewCreator {

    /**
     * Returns the view shown for the tab whose tag is tabTag.
     */
    View createTabView(ViewGroup parent, String tabTag);
}
