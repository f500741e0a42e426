/*
 * Callback for deleting an order. The loading dialog is hidden in both cases. Success sends an
 * order refresh notice, shows a success toast and finishes the screen. Failure shows a warning
 * toast and keeps the screen open.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.order.RefreshCallback;
import com.talnetra.app.view.widget.CustomToast;

class DeleteOrderCallback implements RefreshCallback {
    final OrderDetailsActivity activity;
    DeleteOrderCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(boolean result) {
        activity.dismissLoadingDialog();
        if (result) {
            activity.notifyOrderRefresh();
            CustomToast.makeText(activity, "删除成功", CustomToast.TOAST_SUCCESS).show();
            activity.finish();
        } else {
            CustomToast.makeText(activity, "删除失败", CustomToast.TOAST_WARNING).show();
        }
    }
}
