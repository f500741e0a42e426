/*
 * Retries flash sales: it hides the empty view, shows the list and starts the list's refresh.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class FlashSalesRetryClickListener implements ClickCallback {
    final FlashSalesFragment fragment;

    FlashSalesRetryClickListener(FlashSalesFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.listView.setVisibility(View.VISIBLE);
        this.fragment.listView.startRefresh();
    }
}
