package com.talnetra.app.activity;

import android.view.View;

/**
 * 点击后打开店铺信息
 */
class ProductDetailTopClickListener implements View.OnClickListener {
    /**
     * Does the same as the bottom listener; both open the shop info.
     */
    final ProductDetailV4Activity activity;

    ProductDetailTopClickListener(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All the behaviour lives in the activity's shareProduct.
        activity.shareProduct();
    }
}
