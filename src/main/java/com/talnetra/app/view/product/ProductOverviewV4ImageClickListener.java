/*
 * Opens the image preview for a tapped page of ProductOverviewV4Adapter, starting at that page
 * within the overview's picUrls.
 */
package com.talnetra.app.view.product;

import android.app.Activity;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ProductOverviewV4ImageClickListener implements View.OnClickListener {
    final ProductOverviewV4Adapter adapter;
    final int position;

    ProductOverviewV4ImageClickListener(ProductOverviewV4Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The final argument is read from the overview's overlayVisible at click time, not when
        // the listener was made.
        IntentNavigator.startImagePreview((Activity) adapter.overview.context, adapter.overview.picUrls, position, true, 1,
                adapter.overview.overlayVisible);
    }
}
