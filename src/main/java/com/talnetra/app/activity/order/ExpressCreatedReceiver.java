/*
 * Receiver that hides the return detail screen's expressButton once the express-created action
 * arrives.
 */
package com.talnetra.app.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 快递创建成功广播接收器
 */
class ExpressCreatedReceiver extends BroadcastReceiver {
    final ReturnDetailGoodsActivity activity;

    ExpressCreatedReceiver(ReturnDetailGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With the literal on the left, a null action fails the check instead of throwing.
        if ("successcreateexpress".equals(intent.getAction())) {
            activity.expressButton.setVisibility(View.GONE);
        }
    }
}
