package com.talnetra.app.activity.order;

import android.view.View;

class ReturnDetailRefreshClickListener implements View.OnClickListener {
    final ReturnDetailMoneyAndGoodsAct activity;

    ReturnDetailRefreshClickListener(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onActionClick();
    }
}
