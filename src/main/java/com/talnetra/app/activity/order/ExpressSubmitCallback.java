/*
 * Callback for submitting express waybill info. Success hides the loading dialog, shows a success
 * toast and finishes the screen. Failure hides the dialog and shows the server message, replaced
 * by a default text when it is empty or null.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

class ExpressSubmitCallback implements ResultCallback<String> {
    final OrderExpressInfoActivity activity;
    ExpressSubmitCallback(OrderExpressInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String result) {
        activity.dismissLoadingDialog();
        CustomToast.makeText(activity, "快递单提交成功", CustomToast.TOAST_SUCCESS).show();
        activity.finish();
    }

    @Override
    public void onFailure(int arg0, String arg1) {
        activity.dismissLoadingDialog();
        if (UUtil.isEmptyOrNull(arg1)) {
            arg1 = "快递单提交失败";
        }
        CustomToast.makeText(activity, arg1, CustomToast.TOAST_FAIL).show();
    }
}
