/*
 * Callback for loading the express company list. On success it dismisses the loading dialog and
 * hands result.list to the activity adapter's addDatas. On failure it dismisses the dialog and
 * passes the error code and message to ErrorMessages.reportError.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.order.ExpCompanyListVo;

class ExpCompanyListCallback implements ResultCallback<ExpCompanyListVo> {
    final OrderExpressListActivity activity;
    ExpCompanyListCallback(OrderExpressListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(ExpCompanyListVo result) {
        activity.loadingDialog.dismiss();
        activity.adapter.addDatas(result.list);
    }


    @Override
    public void onFailure(int arg0, String arg1) {
        activity.loadingDialog.dismiss();
        ErrorMessages.reportError(activity, arg0, arg1);
    }
}
