/*
 * Forwards clicks on the return detail screen's action view to the activity's onActionClick, which
 * decides what the action does.
 */
package com.talnetra.app.activity.order;

import android.view.View;

class ReturnDetailActionClickListener implements View.OnClickListener {
    final ReturnDetailMoneyAndGoodsAct activity;

    ReturnDetailActionClickListener(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onActionClick();
    }
}
