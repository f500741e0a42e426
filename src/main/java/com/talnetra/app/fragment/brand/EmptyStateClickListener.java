/*
 * Retry action for ProductsFragment's empty state. It hides the tip, shows the list again and
 * restarts its refresh, undoing what showEmptyState hid.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class EmptyStateClickListener implements ClickCallback {
    final ProductsFragment fragment;

    EmptyStateClickListener(ProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.emptyTipView.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.listView.startRefresh();
    }
}
