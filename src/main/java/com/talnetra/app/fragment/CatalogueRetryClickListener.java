/*
 * Retry action for the catalogue screen: it shows the loading layout again, hides the no-network
 * view, and requests the catalogue again with "0".
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class CatalogueRetryClickListener implements ClickCallback {
    final ProductOneLevelTypeFragment fragment;

    CatalogueRetryClickListener(ProductOneLevelTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.leftLayout.setVisibility(View.VISIBLE);
        fragment.noNetworkView.setVisibility(View.GONE);
        fragment.loadCatalogue("0");
    }
}
