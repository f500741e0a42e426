/*
 * Close button listener that finishes the V4 product detail activity.
 */
package com.talnetra.app.activity;

import android.view.View;

class ProductDetailV4CloseListener implements View.OnClickListener {
    private final ProductDetailV4Activity activity;

    ProductDetailV4CloseListener(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
