/*
 * Click listener on the product detail screen that opens the shopping cart through
 * IntentNavigator.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ProductDetailShareListener implements View.OnClickListener {
    private final ProductDetailActivity activity;

    ProductDetailShareListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openShoppingCart(activity);
    }
}
