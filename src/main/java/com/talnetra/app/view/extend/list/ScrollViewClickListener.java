/*
 * Starts loading more content in the owning XScrollView each time the view it is attached to is
 * clicked.
 */
package com.talnetra.app.view.extend.list;

import android.view.View;

class ScrollViewClickListener implements View.OnClickListener {
    final XScrollView scrollView;

    ScrollViewClickListener(XScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View view) {
        scrollView.startLoadMore();
    }
}
