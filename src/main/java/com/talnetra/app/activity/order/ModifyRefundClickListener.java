/*
 * Click handler that opens the refund detail page through IntentNavigator, passing the trimmed
 * quantity text with the activity's order number, barcode and refund id, all read at click time.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ModifyRefundClickListener implements View.OnClickListener {
    final ReturnDetailMoneyAndGoodsAct activity;

    ModifyRefundClickListener(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openRefundDetail(activity, activity.qtyText.getText().toString().trim(), activity.orderNo,
                activity.barcode, activity.refundId);
    }
}
