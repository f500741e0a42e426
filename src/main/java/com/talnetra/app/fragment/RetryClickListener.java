/*
 * Retry click handler: it hides the empty view, shows the list and the loading view, then asks
 * CollocationModelFragment to refresh. The views change before onRefresh, so the loading state is
 * visible while the request runs.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class RetryClickListener implements ClickCallback {
    final CollocationModelFragment owner;

    RetryClickListener(CollocationModelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View contentView) {
        owner.emptyView.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
        owner.loadingView.setVisibility(View.VISIBLE);

        owner.onRefresh();
    }
}
