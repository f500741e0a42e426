/*
 * Click listener for OrderActivity that ignores which view was clicked and always calls
 * IntentNavigator.openRefundMoneyGoods with the activity.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class OrderActivityClickListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderActivityClickListener(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openRefundMoneyGoods(activity);
    }

}
