package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class RefundDetailShareClickListener implements View.OnClickListener {
    final ReturnDetailMoneyAndGoodsAct activity;

    RefundDetailShareClickListener(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openRefundSchedule(activity, activity.refundId, activity.orderNo,
                activity.moneyDetail);
    }
}
