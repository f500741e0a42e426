/*
 * ExchangeResultCallback that always closes the activity's loading dialog; success triggers
 * activity.sendRefreshMessage, while failure passes the returned message to UUtil.showCenterToast.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.order.ExchangeResultCallback;
import com.talnetra.app.util.UUtil;

class OrderOperationCallback implements ExchangeResultCallback {

    final OrderDetailsActivity activity;

    OrderOperationCallback(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void onResult(boolean isSuccess, String msg) {
        activity.dismissLoadingDialog();
        if(isSuccess) {
            activity.sendRefreshMessage();
        } else {
            UUtil.showCenterToast(activity, msg);
        }
    }

}
