/*
 * Handles the server reply to deleting a collocation from the details screen. Every outcome first
 * dismisses the progress dialog given at construction; success then shows a centred toast picked
 * by the returned count, and failure passes the code and message to the shared error reporter.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class CollocationDeleteCallback implements ResultCallback{
    private final NewCollocationDetailsActivity activity;
    private final GeneralDialog dialog;

    CollocationDeleteCallback(NewCollocationDetailsActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        handleDeleteResult((Integer) result);
    }

    /**
     * The result must be a non-null Integer, because the comparison below unboxes it. A positive
     * value takes the first branch; zero or a negative value takes the second.
     */
    public void handleDeleteResult(Integer result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result > 0) {
            UUtil.showCenterToast(activity, "");
        } else {
            UUtil.showCenterToast(activity, "");
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ErrorMessages.reportError(activity, errorCode, msg);
    }
}
