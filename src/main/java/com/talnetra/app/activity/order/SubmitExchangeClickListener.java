/*
 * Click handler that forwards to the activity's submitExchange and ignores the clicked view.
 */
package com.talnetra.app.activity.order;

import android.view.View;

class SubmitExchangeClickListener implements View.OnClickListener {
    final OrderExchangeGoodsActivity activity;
    SubmitExchangeClickListener(OrderExchangeGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.submitExchange();
    }
}
