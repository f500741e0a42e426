/*
 * Retries a failed load by resetting the page to 0, showing the fragment's emptyLayout and calling
 * loadData again.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class RetryClickListener implements ClickCallback {

    final UserConcernsFragment fragment;

    RetryClickListener(UserConcernsFragment hf) {
        this.fragment = hf;
    }

    @Override
    public void onClick(View v) {
        // Resetting to page 0 makes the retry load the first page again instead of continuing from
        // the page that failed.
        fragment.page = 0;
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.loadData();
    }
}
