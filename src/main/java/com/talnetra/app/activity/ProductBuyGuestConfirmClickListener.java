/*
 * Confirm button of a purchase dialog that closes the dialog and submits the product order without
 * any phone number.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/**
 * 确认对话框：不带手机号直接提交
 */
class ProductBuyGuestConfirmClickListener implements OnBtnClickL {
    final ProductDetailV4Activity activity;
    final GeneralDialog dialog;
    final String productCode;

    ProductBuyGuestConfirmClickListener(ProductDetailV4Activity activity, GeneralDialog dialog, String productCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.productCode = productCode;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        // Compared with ProductBuyConfirmClickListener, the phone and the following argument are
        // empty strings here, while the last two stay "1".
        activity.submitProductOrder(productCode,
                "", "", "", "1", "1");
    }
}
