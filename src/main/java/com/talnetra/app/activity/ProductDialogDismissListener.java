/*
 * Dialog button listener whose only effect is to dismiss the GeneralDialog it was built with; it
 * is used where a button should just close the dialog.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/**
 * 点击后关闭对话框
 */
class ProductDialogDismissListener implements OnBtnClickL {
    final ProductDetailV4Activity activity;
    final GeneralDialog dialog;

    ProductDialogDismissListener(ProductDetailV4Activity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
