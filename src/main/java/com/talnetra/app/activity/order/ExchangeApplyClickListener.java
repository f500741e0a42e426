/*
 * Click handler for the exchange button. It either applies for an exchange or offers to cancel
 * one, depending on the activity's replaceCode.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.util.UUtil;

class ExchangeApplyClickListener implements View.OnClickListener {
    final OrderExchangeGoodsActivity activity;
    ExchangeApplyClickListener(OrderExchangeGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // No replace code yet: apply for the exchange, otherwise offer to cancel it
        if (UUtil.isEmptyOrNull(activity.replaceCode)) {
            // The loading dialog goes up before the request. ExchangeApplyCallback dismisses it on
            // both success and failure, and gets the activity through this listener, which is
            // passed as its parent.
            activity.createLoadingDialog("申请中...", false).show();
            ApiClient.createReplace(activity.exchangeInfo, activity.orderCode, new ExchangeApplyCallback(this));
        } else {
            activity.showCancelExchangeDialog();
        }
    }
}
