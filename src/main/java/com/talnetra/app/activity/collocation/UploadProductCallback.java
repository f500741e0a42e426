/*
 * Handles the reply to a product upload. On success it shows a toast and finishes the activity
 * with RESULT_OK, returning the returned id as "productId" together with the activity's
 * productImageUrl and productCode. On failure it shows a toast and leaves the activity open.
 */
package com.talnetra.app.activity.collocation;

import android.app.Activity;
import android.content.Intent;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class UploadProductCallback implements ResultCallback {

    final CollocationProductActivity activity;

    UploadProductCallback(CollocationProductActivity activity) {
        this.activity = activity;
    }

    /**
     * The result string is the id of the new product; the image URL and code come from the
     * activity, not the server.
     */
    public void handleResult(String t) {
        UUtil.showToast(activity, "上传成功!");
        Intent intent = new Intent();
        intent.putExtra("productId", t);
        intent.putExtra("imageUrl", activity.productImageUrl);
        intent.putExtra("code", activity.productCode);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    @Override
    public void onFailure(int code, String msg) {
        UUtil.showToast(activity, "上传失败!");
    }


    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }
}
