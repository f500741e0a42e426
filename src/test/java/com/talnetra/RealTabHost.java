/*
 * Registers empty shadows for TabHost and TabSpec in place of Robolectric's, so tests whose config
 * lists them run the framework's own tab code.
 */
package com.talnetra;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost and TabSpec run: Robolectric's shadows keep the tabs' indicators
 * on the host itself, outside the TabWidget, and give them no click listener.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
