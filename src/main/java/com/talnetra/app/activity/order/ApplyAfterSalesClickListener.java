/*
 * Click handler that passes the activity's order number, product info, refund quantity and
 * refund-money flag to RefundStatusUtils.openInvoice and then finishes the activity.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.order.RefundStatusUtils;

class ApplyAfterSalesClickListener implements View.OnClickListener {
    final OrderApplyAfterSalesAct activity;
    ApplyAfterSalesClickListener(OrderApplyAfterSalesAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The fields are read when the click happens, so changes the activity makes after this
        // listener is built are picked up.
        RefundStatusUtils.openInvoice(activity, activity.orderNumber, activity.prodInfo, activity.refundQty, activity
                .isRefundMoney);
        activity.finish();
    }
}
