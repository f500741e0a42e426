/*
 * Click listener that passes every click to the activity's shareProduct and ignores the clicked
 * view; changes to its behaviour belong in that method.
 */
package com.talnetra.app.activity;

import android.view.View;

/**
 * 点击后打开店铺信息
 */
class ProductDetailBottomClickListener implements View.OnClickListener {
    final ProductDetailV4Activity activity;

    ProductDetailBottomClickListener(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareProduct();
    }
}
