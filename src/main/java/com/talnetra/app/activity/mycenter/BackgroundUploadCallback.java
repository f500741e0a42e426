/*
 * Finishes the background-image upload in UploadTheBackgroundActivity, and both paths dismiss the
 * upload dialog. A positive numeric reply returns the photo URL to the caller and closes the
 * screen. Any other reply shows a retry toast and leaves the screen open.
 */
package com.talnetra.app.activity.mycenter;

import android.app.Activity;
import android.content.Intent;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class BackgroundUploadCallback implements ResultCallback {
    final UploadTheBackgroundActivity activity;
    final String photoUrl;

    BackgroundUploadCallback(UploadTheBackgroundActivity uploadTheBackgroundActivity, String str) {
        this.activity = uploadTheBackgroundActivity;
        this.photoUrl = str;
    }

    public void handleUploadResult(String result) {
        this.activity.uploadDialog.dismiss();
        // The reply is parsed as an integer and any value above zero counts as success, so "0" or
        // a negative number shows the failure toast. Non-numeric text throws
        // NumberFormatException.
        if (Integer.parseInt(result) > 0) {
            UUtil.showToast(this.activity, "上传成功");
            Intent intent = new Intent();
            intent.putExtra("photoUrl", this.photoUrl);
            // RESULT_OK, with the URL in the "photoUrl" extra.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            return;
        }
        UUtil.showToast(this.activity, "上传失败，请重试");
    }

    public void onFailure(int errorNumber, String errorMsg) {
        this.activity.uploadDialog.dismiss();
        ErrorMessages.reportError(this.activity, errorNumber, errorMsg);
    }

    public void onSuccess(Object result) {
        handleUploadResult((String) result);
    }
}
