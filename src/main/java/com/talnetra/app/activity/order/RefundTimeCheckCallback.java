/*
 * Keeps the order number and extra arguments captured when the check was requested, so the
 * exchange step opens for that order. A failure shows the server message in a dialog, or a default
 * retry text if the message is empty.
 */
package com.talnetra.app.activity.order;

import android.text.TextUtils;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.order.RefundStatusUtils;
import com.talnetra.app.util.UUtil;

/**
 * Answers the refund time check (checkOrderRefundTime) before a return; on success it moves on to
 * the exchange-goods step with the captured order number and arguments.
 */
class RefundTimeCheckCallback implements ResultCallback<String> {
    final OrderDetailsActivity activity;
    final String orderNo;
    final Object[] args;
    RefundTimeCheckCallback(OrderDetailsActivity activity, String orderNo, Object[] args) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.args = args;
    }
    @Override
    public void onSuccess(String result) {
        // The last argument is passed as false, and exchangeGoods is read from the activity when
        // the reply arrives, not when the check started.
        RefundStatusUtils.openExchangeGoods(activity, orderNo, activity.exchangeGoods, args, false);
    }

    @Override
    public void onFailure(int arg0, String arg1) {
        String errorMsg;
        // An empty or null server message is replaced by a generic retry prompt.
        if (!TextUtils.isEmpty(arg1)) {
            errorMsg = arg1;
        } else {
            errorMsg = "其他原因导致退货失败,请再尝试一次!";
        }
        UUtil.showDialog(activity, errorMsg);
    }
}
