/*
 * Handles the result of a refund action, dismissing the loading dialog on either outcome. Success
 * hides actionButton, broadcasts refreshorderdetail so the order detail can reload, and closes the
 * screen. Failure shows the returned message in a centered toast.
 */
package com.talnetra.app.activity.order;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.order.ExchangeResultCallback;
import com.talnetra.app.util.UUtil;

/**
 * 退货操作回调
 */
class RefundActionCallback implements ExchangeResultCallback {
    final ReturnDetailMoneyAndGoodsAct activity;

    RefundActionCallback(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String message) {
        activity.dismissLoadingDialog();
        if (success) {
            activity.actionButton.setVisibility(View.GONE);
            Intent intent = new Intent("refreshorderdetail");
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            UUtil.showCenterToast(activity, message);
        }
    }
}
