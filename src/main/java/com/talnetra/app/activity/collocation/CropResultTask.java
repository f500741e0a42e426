/*
 * Writes croppedBitmap to storage on a background thread. Then, on the main thread, it starts
 * CollocationAddTagProductActivity with the saved Uri, the ratio code and the source image Uri.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.talnetra.app.util.BitmapUtils;
import com.talnetra.app.util.UUtil;

/**
 * Saves the cropped picture, then opens the product tagging screen with it, its ratio and the
 * original picture.
 */
class CropResultTask extends AsyncTask<Void, Void, Uri> {
    final CollocationClipActivity activity;

    CropResultTask(CollocationClipActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Uri doInBackground(Void... params) {
        // A missing crop returns null, which onPostExecute reports with the save-failed toast.
        if (activity.croppedBitmap == null) {
            return null;
        }
        // The name passed for the file is the current time in milliseconds.
        return BitmapUtils.saveBitmap(String.valueOf(System.currentTimeMillis()), activity.croppedBitmap, 0, activity);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        if (uri == null) {
            UUtil.showToast(activity, "图片保存失败");
            return;
        }
        Intent intent = new Intent(activity, CollocationAddTagProductActivity.class);
        intent.setData(uri);
        intent.putExtra("url", uri.toString());
        intent.putExtra("rateType", activity.aspectMode);
        // imageUri must be non-null here, since toString is called on it.
        intent.putExtra("originUrl", activity.imageUri.toString());
        activity.startActivity(intent);
    }
}
