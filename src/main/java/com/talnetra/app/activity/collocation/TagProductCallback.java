/*
 * Receives the id returned after saving a product tag. handleSuccess writes that id into the tag's
 * attributes and the upload product's updateId, copies the product code, and chooses the tag type
 * from whether that code is empty. It then refreshes the tag text and returns to the previous
 * screen. The save dialog is dismissed on both success and failure.
 */
package com.talnetra.app.activity.collocation;

import android.util.Log;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class TagProductCallback implements ResultCallback {
    final CollocationUploadProductTagActivity activity;

    TagProductCallback(CollocationUploadProductTagActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(String id) {
        Log.d(CollocationUploadProductTagActivity.TAG, "onSuccess vo = " + id);
        // If any of these is missing, the id is only logged and the screen stays open.
        if (activity.productTag == null || activity.productTag.tagVo == null || activity.productTag.uploadProductVo == null) {
            Log.e(CollocationUploadProductTagActivity.TAG, "onSuccess but mProductTagVo null vo = " + id);
        } else {
            activity.productTag.tagVo.attributes.id = id;
            activity.productTag.uploadProductVo.updateId = id;
            activity.productTag.tagVo.attributes.code = activity.productTag.uploadProductVo.productCode;
            // Type 101 is set when the product code is null or empty, 100 otherwise.
            if (UUtil.isNullOrEmpty(activity.productTag.tagVo.attributes.code))
                activity.productTag.tagVo.attributes.type = 101;
            else
                activity.productTag.tagVo.attributes.type = 100;
            activity.syncTagText();
            activity.backToPrevious();
        }
        if (activity.saveDialog != null)
            activity.saveDialog.dismiss();
    }

    @Override
    public void onFailure(int resCode, String errorReason) {
        Log.d(CollocationUploadProductTagActivity.TAG, "onFailure");
        if (activity.saveDialog != null)
            activity.saveDialog.dismiss();
        ErrorMessages.reportError(activity, resCode, errorReason);
    }

    @Override
    public void onSuccess(Object result) {
        handleSuccess((String) result);
    }
}
