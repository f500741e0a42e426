/*
 * Button listener for a GeneralDialog whose click only dismisses that dialog, leaving the return
 * detail screen and its state as they were.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/**
 * 关闭对话框监听
 */
class CancelGoodsDialogCloseListener implements OnBtnClickL {
    final ReturnDetailMoneyAndGoodsAct activity;
    final GeneralDialog dialog;

    CancelGoodsDialogCloseListener(ReturnDetailMoneyAndGoodsAct activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
