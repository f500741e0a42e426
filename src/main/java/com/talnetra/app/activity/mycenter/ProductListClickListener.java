/*
 * Click handler for ProductListActivity that opens the upload-product screen through
 * IntentNavigator.openUploadProduct.
 */
package com.talnetra.app.activity.mycenter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ProductListClickListener implements View.OnClickListener {
    final ProductListActivity activity;

    ProductListClickListener(ProductListActivity productListActivity) {
        this.activity = productListActivity;
    }

    public void onClick(View v) {
    	IntentNavigator.openUploadProduct(this.activity);
    }
}
