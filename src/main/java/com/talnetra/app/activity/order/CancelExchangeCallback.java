/*
 * Result callback for the cancel-exchange request. On success it hides the loading dialog,
 * broadcasts the order detail refresh action, shows a success toast and finishes the activity. On
 * failure it shows the server message as a failure toast.
 */
package com.talnetra.app.activity.order;

import android.content.Intent;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

class CancelExchangeCallback implements ResultCallback<String> {
    final OrderExchangeGoodsActivity activity;
    CancelExchangeCallback(OrderExchangeGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String result) {
        activity.dismissLoadingDialog();
        Intent intent = new Intent("refreshorderdetail");
        activity.sendBroadcast(intent);
        CustomToast.makeText(activity, "取消换货成功", CustomToast.TOAST_SUCCESS).show();
        activity.finish();
    }
    @Override
    public void onFailure(int arg0, String arg1) {
        activity.dismissLoadingDialog();
        // A null or empty server message is replaced with a fixed failure text, so the toast never
        // appears blank.
        if (UUtil.isEmptyOrNull(arg1)) {
            arg1 = "取消换货失败";
        }
        CustomToast.makeText(activity, arg1, CustomToast.TOAST_FAIL).show();
    }
}
