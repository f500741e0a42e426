/*
 * Takes the upload-token result for UploadImageFragment: on success it stores the token and starts
 * the upload, and on failure it clears the image.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;

class ImageUploadCallback implements ResultCallback {

    final UploadImageFragment fragment;

    ImageUploadCallback(UploadImageFragment fragment) {
        this.fragment = fragment;
    }

    public void applyUploadedImage(String token) {

        // The token is kept in the static field on AppConfig that upload() reads.
        AppConfig.uploadToken = token;
        fragment.upload();
    }

    @Override
    public void onSuccess(Object t) {
        applyUploadedImage((String) t);
    }

    @Override
    public void onFailure(int code, String message) {
        // getActivity is null once the fragment is detached; the report is then skipped, but the
        // image is still cleared.
        if (fragment.getActivity() != null) {
            ErrorMessages.reportError(fragment.getActivity(), code, message);
        }
        fragment.postImageCleared();
    }
}
