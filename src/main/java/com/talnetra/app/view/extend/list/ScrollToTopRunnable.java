/*
 * Scrolls the XScrollView all the way to its top when it runs, for callers that post the scroll
 * instead of doing it directly.
 */
package com.talnetra.app.view.extend.list;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
    final XScrollView scrollView;

    ScrollToTopRunnable(XScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
