/*
 * Handles the server reply to a collocation report. A positive result toasts success, any other
 * value toasts a warning against reporting twice, and failures go to the shared error reporter
 * with the owner's context.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

/**
 * 举报的回调
 */
class ReportResultCallback implements ResultCallback {

    final FollowedCollocationItemView owner;

    ReportResultCallback(FollowedCollocationItemView owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void onSuccess(Object data) {
        // The reply data is cast and unboxed, so it must be a non-null Integer.
        onReportResult((Integer) data);
    }

    /** {@inheritDoc} */
    @Override
    public void onFailure(int errorCode, String msg) {
        ErrorMessages.reportError(owner.getContext(), errorCode, msg);
    }

    /** 举报回调 */
    public void onReportResult(Integer result) {
        if (result > 0) {
            // 举报成功
            UUtil.showToast(owner.getContext(), "举报成功");
        } else {
            // 请勿重复举报
            UUtil.showToast(owner.getContext(), "请勿重复举报");
        }
    }
}
