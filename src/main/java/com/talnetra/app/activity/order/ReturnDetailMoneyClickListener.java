/*
 * Click handler that opens the call-service dialog through showCallServiceDialog; nothing here
 * finishes the screen.
 */
package com.talnetra.app.activity.order;

import android.view.View;

/**
 * 关闭页面点击监听
 */
class ReturnDetailMoneyClickListener implements View.OnClickListener {
    final ReturnDetailMoneyAndGoodsAct activity;

    ReturnDetailMoneyClickListener(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCallServiceDialog();
    }
}
