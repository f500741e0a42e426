/*
 * Click handler given to each page image of ProductOverviewAdapter; it opens a preview of that
 * overview's images.
 */
package com.talnetra.app.view.product;

import android.app.Activity;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ImageClickListener implements View.OnClickListener {
    final ProductOverviewAdapter adapter;
    final int position;

    ImageClickListener(ProductOverviewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Casts the overview's context to Activity and starts the preview at this page's index
        // within the same imageUrls array that the adapter pages through.
        IntentNavigator.startImagePreview((Activity) adapter.overview.context, adapter.overview.imageUrls, position, true, 1,
                true);
    }
}
