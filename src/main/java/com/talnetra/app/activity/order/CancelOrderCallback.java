/*
 * Boolean callback for cancelling an order. The loading dialog is hidden in both cases. A true
 * result sends an order refresh notice, shows a success toast and finishes the screen. A false
 * result shows a warning toast and leaves the screen open.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.order.BoolCallback;
import com.talnetra.app.view.widget.CustomToast;

class CancelOrderCallback implements BoolCallback {
    final OrderDetailsActivity activity;
    CancelOrderCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(boolean result) {
        activity.dismissLoadingDialog();
        if (result) {
            activity.notifyOrderRefresh();
            CustomToast.makeText(activity, "取消成功", CustomToast.TOAST_SUCCESS).show();
            activity.finish();
        } else {
            CustomToast.makeText(activity, "取消失败", CustomToast.TOAST_WARNING).show();
        }
    }
}
