/*
 * CloseCallback that always closes the activity's loading dialog; only a false result produces the
 * fixed message 开启支付界面失败 through UUtil.showCenterToast.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.order.CloseCallback;
import com.talnetra.app.util.UUtil;

class PaymentEnableCallback implements CloseCallback {

    final OrderDetailsActivity activity;

    PaymentEnableCallback(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void onResult(boolean isSucess) {
        activity.dismissLoadingDialog();
        if(!isSucess) {
            UUtil.showCenterToast(activity, "开启支付界面失败");
        }
    }

}
