/*
 * Notified by ToggleClickListener just before the toggle text switches to collapsed or expanded.
 */
package com.talnetra.app.view.widget;

public interface ToggleListener {
    void onCollapse();

    void onExpand();
}
