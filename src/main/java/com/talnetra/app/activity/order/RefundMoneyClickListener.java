package com.talnetra.app.activity.order;

import android.view.View;

/**
 * Click handler that starts the refund application.
 */
class RefundMoneyClickListener implements View.OnClickListener {
    final RefundMoneyGoodsActivity activity;
    RefundMoneyClickListener(RefundMoneyGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRefundApply();
    }
}
