/*
 * Loads and scales the clip activity's picture on a background thread. It then shows the picture
 * in the crop view and applies the current ratio.
 */
package com.talnetra.app.activity.collocation;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.talnetra.app.util.UUtil;

/**
 * Decodes the picture off the main thread, then shows it in the crop view at the current ratio.
 */
class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    final CollocationClipActivity activity;

    LoadBitmapTask(CollocationClipActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // No image Uri means no bitmap, which leads to the load-failed toast.
        if (activity.imageUri == null) {
            return null;
        }
        return activity.scaleBitmap(CollocationClipActivity.access$4000(activity, activity.imageUri));
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null || activity.cropImageView == null) {
            UUtil.showToast(activity, "图片加载失败");
            return;
        }
        // sourceBitmap is set only on success; until then NextStepClickListener ignores the
        // next-step button.
        activity.sourceBitmap = bitmap;
        activity.cropImageView.setImageBitmap(bitmap);
        activity.applyAspectMode();
    }
}
