/*
 * Scrolls the XScrollView all the way to its bottom when it runs, for callers that post the scroll
 * instead of doing it directly.
 */
package com.talnetra.app.view.extend.list;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final XScrollView scrollView;

    ScrollToBottomRunnable(XScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
