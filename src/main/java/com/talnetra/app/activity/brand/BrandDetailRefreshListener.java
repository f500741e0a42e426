/*
 * Click handler that restarts BrandDetailActivity's page: resetState runs first, then
 * loadBrandDetail sends the request again.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class BrandDetailRefreshListener implements ClickCallback {
    final BrandDetailActivity activity;

    BrandDetailRefreshListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetState();
        activity.loadBrandDetail();
    }
}
