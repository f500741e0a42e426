/*
 * Callback for extending the receipt deadline. It hides the loading dialog, then shows a success
 * toast for a true result or the returned error text as a failure toast.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.order.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

class DelayReceiptCallback implements ResultCallback {
    final OrderDetailsActivity activity;
    DelayReceiptCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(boolean result, String err) {
        activity.dismissLoadingDialog();
        if (result) {
            CustomToast.makeText(activity, "延长收货成功", CustomToast.TOAST_SUCCESS).show();
        } else {
            CustomToast.makeText(activity, err, CustomToast.TOAST_FAIL).show();
        }
    }
}
