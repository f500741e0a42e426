/*
 * Opens the refund schedule page with the activity's refundId, orderNo and moneyDetail as they
 * stand at click time. RefundGoodsDetailCallback fills in refundId when the details load.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class RefundScheduleClickListener implements View.OnClickListener {
    final ReturnDetailMoneyAndGoodsAct activity;

    RefundScheduleClickListener(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openRefundSchedule(activity, activity.refundId, activity.orderNo,
                activity.moneyDetail);
    }
}
