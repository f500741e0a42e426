/*
 * Receives pull offsets and release events from ReboundPullHelper, but only while the pull sits at
 * a pager edge.
 */
package com.talnetra.app.view.widget;

public interface ReboundListener {
    void onPull(float f);

    void onRelease();
}
