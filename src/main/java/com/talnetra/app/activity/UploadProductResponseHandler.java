/*
 * Completes an upload for UpLoadProductActivity without reading the response body. A success
 * callback dismisses the request dialog, shows a success toast, posts BooleanPayload(true) on
 * EventBus and finishes the activity. A failure only dismisses the dialog and shows a toast,
 * leaving the screen open.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.BooleanPayload;
import com.talnetra.app.util.UUtil;

import de.greenrobot.event.EventBus;

class UploadProductResponseHandler implements ResultCallback {
    final UpLoadProductActivity activity;

    UploadProductResponseHandler(UpLoadProductActivity activity) {
        this.activity = activity;
    }

    public void handleUploadResponse(String returnJSON) {
        activity.requestDialog.dismiss();
        UUtil.showToast(activity, "上传成功!");
        EventBus.getDefault().post(new BooleanPayload(true));
        activity.finish();
    }

    @Override
    public void onSuccess(Object responseString) {
        handleUploadResponse((String) responseString);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.requestDialog.dismiss();
        UUtil.showToast(activity, "上传失败!");
    }
}
