/*
 * Click listener on the product detail screen that reads the class info of the loaded product, and
 * does nothing until both the product and its info exist.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.vo.ProductClsInfo;

class ProductClsInfoClickListener implements View.OnClickListener {
    private final ProductDetailActivity activity;

    ProductClsInfoClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.productCls != null && activity.productCls.productClsInfo != null) {
            ProductClsInfo clsInfo = activity.productCls.productClsInfo;
        }
    }
}
