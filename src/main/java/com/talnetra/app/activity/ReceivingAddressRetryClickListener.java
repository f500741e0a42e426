/*
 * Retry button of the address screen. It shows addButton and contentLayout again, hides emptyView
 * and reloads the list through loadReceivers.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

/**
 * 点击再试一次，重新加载收货地址
 */
class ReceivingAddressRetryClickListener implements ClickCallback {
    final ReceivingAddressActivity activity;

    ReceivingAddressRetryClickListener(ReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addButton.setVisibility(View.VISIBLE);
        // emptyView is dereferenced without a null check, so this listener needs the empty view to
        // exist already.
        activity.emptyView.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.loadReceivers();
    }
}
