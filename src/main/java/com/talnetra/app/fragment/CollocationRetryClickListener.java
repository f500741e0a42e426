/*
 * Retries a failed collocation load: it hides the empty view, shows the list again, and reloads
 * from the first page.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class CollocationRetryClickListener implements ClickCallback {
    final CollocationTypeFragment fragment;

    CollocationRetryClickListener(CollocationTypeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.listView.setVisibility(View.VISIBLE);
        // Resetting page to 0 before loadPage makes the reply replace the adapter contents instead
        // of appending to the old rows.
        this.fragment.page = 0;
        this.fragment.loadPage();
    }
}
