/*
 * Receives the outcome of a report sent from ReportActivity. onSuccess casts the result to Integer
 * and hands it to handleResult, which shows a centred toast and then closes the activity.
 * onFailure only reports the error and leaves the activity open.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class ReportResultHandler implements ResultCallback {

    final ReportActivity activity;
    ReportResultHandler(ReportActivity activity) {
        this.activity = activity;
    }

    public void handleResult(Integer result) {
        // 成功则提示   失败也提示
        if (result > 0) {
            UUtil.showCenterToast(activity, "举报成功");
        } else {
            UUtil.showCenterToast(activity, "请勿重复举报");
        }
        activity.finish();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((Integer) result);
    }
}
