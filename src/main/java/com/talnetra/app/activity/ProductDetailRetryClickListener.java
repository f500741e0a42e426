/*
 * Click listener that only calls the activity's hideBottomPanel, whatever view was clicked.
 */
package com.talnetra.app.activity;

import android.view.View;

/**
 * 点击后隐藏底部面板
 */
class ProductDetailRetryClickListener implements View.OnClickListener {
    final ProductDetailV4Activity activity;

    ProductDetailRetryClickListener(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideBottomPanel();
    }
}
