/*
 * Shows the outcome of reporting a comment: a positive result gives the first toast, zero or
 * negative the second, and failures go to ErrorMessages.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class CommentReportCallback implements ResultCallback {

    final CommentListActivity activity;

    CommentReportCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        showReportResult((Integer) o);
    }

    @Override
    public void onFailure(int error, String msg) {
        ErrorMessages.reportError(this.activity, error, msg);
    }

    public void showReportResult(Integer resultType) {
        // The Integer is unboxed here, so the success value must be a non-null Integer.
        if (resultType > 0) {
            UUtil.showCenterToast(this.activity, "举报成功");
        } else {
            UUtil.showCenterToast(this.activity, "请勿重复举报");
        }
    }
}
