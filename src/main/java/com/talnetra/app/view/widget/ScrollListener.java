/*
 * Callback that takes a single float scroll value.
 */
package com.talnetra.app.view.widget;

public interface ScrollListener {
    void onScroll(float f);
}
