/*
 * Turns the first string argument into a Uri on a background thread, then hands it to the
 * activity's uploadImage on the main thread. A missing or empty string instead dismisses the
 * upload dialog, if one is showing, and reports error -2006.
 */
package com.talnetra.app.activity.collocation;

import android.net.Uri;
import android.os.AsyncTask;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.util.UUtil;

/**
 * Uploads the collocation picture; the picture's key comes back as a TextHolder event, on which
 * the activity publishes the collocation.
 */
class ImageUploadTask extends AsyncTask<String, Void, Uri> {
    final NewCollocationUploadTagActivity activity;

    ImageUploadTask(NewCollocationUploadTagActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Uri doInBackground(String... urls) {
        // A null array, an empty array or an empty first string all give a null Uri, which
        // onPostExecute treats as failure.
        if (urls == null || urls.length == 0 || UUtil.isEmptyOrNull(urls[0])) {
            return null;
        }
        return Uri.parse(urls[0]);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        if (uri == null) {
            if (activity.uploadDialog != null) {
                activity.uploadDialog.dismiss();
            }
            ErrorMessages.reportError(activity, -2006, null);
            return;
        }
        activity.uploadImage(uri);
    }
}
