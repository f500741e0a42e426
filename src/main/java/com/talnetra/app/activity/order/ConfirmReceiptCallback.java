/*
 * Callback for confirming receipt of an order. On success it sends an order refresh notice. It
 * then shows the growth title and content in a titled dialog, or, when no growth data came back, a
 * success toast plus a refresh message. It also records an analytics event. On failure it shows
 * the error text, or a default text when the error is empty.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.order.ConfirmCallback;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.order.ConfirmVo;
import com.tendcloud.tenddata.TCAgent;

class ConfirmReceiptCallback implements ConfirmCallback {
    final OrderDetailsActivity activity;
    final String orderId;
    ConfirmReceiptCallback(OrderDetailsActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }


    @Override
    public void onResult(boolean result, ConfirmVo voData, String err) {
        activity.dismissLoadingDialog();
        if (result) {
            activity.notifyOrderRefresh();
            if (voData.growth != null) {
                String tt = voData.growth.title;
                String ct = voData.growth.content;
                activity.showTitledDialog(tt, ct);
            } else {
                CustomToast.makeText(activity, "确认收货成功", CustomToast.TOAST_SUCCESS).show();
                activity.sendRefreshMessage();
            }
            // The event is recorded only on success, after either branch, with the order id as its
            // label.
            TCAgent.onEvent(activity, StatEvents.confirmReceipt, orderId);
        } else {
            if (UUtil.isEmptyOrNull(err)) {
                err = "确认收货失败";
            }
            CustomToast.makeText(activity, err, CustomToast.TOAST_WARNING).show();
        }
    }
}
