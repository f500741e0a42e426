/*
 * Callback for the refund detail request. Both outcomes hide the loading dialog and the loading
 * layout. Success binds the RefundVo and shows the detail layout. Failure shows the message as a
 * failure toast and leaves the detail layout's visibility unchanged.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.order.RefundVo;

class RefundDetailCallback implements ResultCallback<RefundVo> {
    final RefundDetailAct activity;
    RefundDetailCallback(RefundDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RefundVo result) {
        activity.dismissLoadingDialog();
        activity.bindRefundDetail(result);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.detailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int arg0, String arg1) {
        activity.dismissLoadingDialog();
        activity.loadingLayout.setVisibility(View.GONE);
        CustomToast.makeText(activity, arg1, CustomToast.TOAST_FAIL).show();
    }
}
