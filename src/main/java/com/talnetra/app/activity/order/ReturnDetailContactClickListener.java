/*
 * Forwards clicks on the return detail screen's contact view to the activity, which shows the
 * call-service dialog.
 */
package com.talnetra.app.activity.order;

import android.view.View;

class ReturnDetailContactClickListener implements View.OnClickListener {
    final ReturnDetailMoneyAndGoodsAct activity;

    ReturnDetailContactClickListener(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCallServiceDialog();
    }
}
