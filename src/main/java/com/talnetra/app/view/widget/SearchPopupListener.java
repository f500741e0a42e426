/*
 * Notified by SearchPopupClickListener just before the popup button changes to inactive or active.
 */
package com.talnetra.app.view.widget;

public interface SearchPopupListener {
    void onCollapse();

    void onExpand();
}
