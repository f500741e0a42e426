/*
 * Confirm button that reloads the product detail for the current product's clsInfo code and then
 * dismisses the dialog.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/**
 * 确认后删除商品，并关闭对话框
 */
class ProductDeleteConfirmListener implements OnBtnClickL {
    final ProductDetailV4Activity activity;
    final GeneralDialog dialog;

    ProductDeleteConfirmListener(ProductDetailV4Activity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        // activity.productDetail and its clsInfo are dereferenced here, so both must already be
        // loaded.
        activity.fetchProductDetail(activity.productDetail.clsInfo.code);
        dialog.dismiss();
    }
}
