/*
 * Retry action for the pavilion's error view: each click calls loadBrands, which sends a new
 * request with a fresh data callback.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class NewBrandPavilionRetryListener implements ClickCallback {
    final NewBrandPavilionActivity activity;

    NewBrandPavilionRetryListener(NewBrandPavilionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadBrands();
    }
}
