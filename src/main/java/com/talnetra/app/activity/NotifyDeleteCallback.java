/*
 * Handles the reply to deleting one notification. Only a confirmation of "1" removes the item
 * locally and reloads the list from the first page; failures go to the error reporter.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.NotifyInfo;

class NotifyDeleteCallback implements ResultCallback {
    private final NotifyActivity activity;
    private final NotifyInfo info;

    NotifyDeleteCallback(NotifyActivity activity, NotifyInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(Object result) {
        handleDeleteConfirm((String) result);
    }

    public void handleDeleteConfirm(String confirm) {
        // Any other string, including null, leaves the list untouched.
        if ("1".equals(confirm)) {
            activity.adapter.removeData(info);
            // Resetting to page 0 makes the reload replace the adapter data instead of appending
            // to it (see NotifyLoadCallback).
            activity.pageIndex = 0;
            activity.loadNotifies();
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        ErrorMessages.reportError(activity, errorCode, msg);
    }
}
