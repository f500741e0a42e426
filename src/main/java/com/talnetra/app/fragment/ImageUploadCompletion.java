/*
 * Ends an upload for UploadImageFragment: a successful response posts its hash field as the image
 * value, and any other outcome posts a cleared image.
 */
package com.talnetra.app.fragment;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class ImageUploadCompletion implements UpCompletionHandler {

    final UploadImageFragment fragment;

    ImageUploadCompletion(UploadImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info != null && info.isOK()) {
            // A missing hash gives an empty string, not null.
            String url = response.optString("hash", "");
            fragment.postImageEvent(url);
        } else {
            fragment.postImageCleared();
        }
    }
}
