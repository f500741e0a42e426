/*
 * Forwards the click to the activity's openOnlineService without using the clicked view.
 */
package com.talnetra.app.activity.order;

import android.view.View;

/**
 * Click handler of the title bar's online-service action.
 */
class RefundMoneyClickListener implements View.OnClickListener {
    final RefundMoneyGoodsActivity activity;
    RefundMoneyClickListener(RefundMoneyGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOnlineService();
    }
}
