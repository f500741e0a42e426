/*
 * Receives the result of the collocation upload from NewCollocationUploadTagActivity. onSuccess
 * casts the result to a String, and handleUploadResult reads it as an integer: a positive value
 * counts as success, while zero or less shows a retry toast. On success it opens the stored user's
 * user center, closes the editing screens, and posts reload and tab events on EventBus. On failure
 * the dialog is dismissed if present and the error is reported.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.ReloadPayload;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

class NewUploadCallback implements ResultCallback {

    final NewCollocationUploadTagActivity activity;

    NewUploadCallback(NewCollocationUploadTagActivity activity) {
        this.activity = activity;
    }

    public void handleUploadResult(String result) {
        // uploadDialog is dismissed here without a null check, unlike in onFailure.
        activity.uploadDialog.dismiss();
        // A non-numeric result makes parseInt throw NumberFormatException, after the dialog has
        // already been dismissed.
        int uploadResult = Integer.parseInt(result);
        if (uploadResult > 0) {
            UUtil.showToast(activity, "上传成功");
            // Stays empty when no UserVo is stored, and the user center is then opened with an
            // empty id.
            String userId = "";
            UserVo currentUser = PreferenceStore.getInstance()

                    .getStoredObject(UserVo.class, UserVo.class);
            if (currentUser != null) {
                userId = currentUser.getUserId();
            }
            IntentNavigator.openUserCenterClearTop(activity, userId);
            activity.finishAllEditors();

            EventBus.getDefault().post(new ReloadPayload());
            EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
        } else
            UUtil.showToast(activity, "上传失败，请重试");
    }

    @Override
    public void onFailure(int resCode, String errorReason) {
        if (activity.uploadDialog != null)
            activity.uploadDialog.dismiss();
        ErrorMessages.reportError(activity, resCode, errorReason);
    }

    @Override
    public void onSuccess(Object result) {
        handleUploadResult((String) result);
    }
}
