package com.talnetra.app.activity.order;

import android.view.View;

class ReturnDetailRetryClickListener implements View.OnClickListener {
    final ReturnDetailMoneyAndGoodsAct activity;

    ReturnDetailRetryClickListener(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
