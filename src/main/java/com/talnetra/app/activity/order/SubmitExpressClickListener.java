/*
 * Click handler that forwards to the activity's submitExpressInfo and ignores the clicked view.
 */
package com.talnetra.app.activity.order;

import android.view.View;

class SubmitExpressClickListener implements View.OnClickListener {
    final OrderExpressInfoActivity activity;
    SubmitExpressClickListener(OrderExpressInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.submitExpressInfo();
    }
}
