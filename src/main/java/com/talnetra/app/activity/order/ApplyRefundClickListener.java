/*
 * Click handler for the refund application screen that sends every click, whichever view it came
 * from, to the activity's openService method.
 */
package com.talnetra.app.activity.order;

import android.view.View;

class ApplyRefundClickListener implements View.OnClickListener {
    final OrderApplyRefundMoneyAndGoodsAct activity;

    ApplyRefundClickListener(OrderApplyRefundMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openService();
    }
}
