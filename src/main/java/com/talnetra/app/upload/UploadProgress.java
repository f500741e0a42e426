/*
 * Progress handler attached to every ImageUploader.uploadFile call; its progress method takes no
 * action.
 */
package com.talnetra.app.upload;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgress implements UpProgressHandler {
    final ImageUploader owner;

    UploadProgress(ImageUploader o) {
        owner = o;
    }

    @Override
    public void progress(String s, double v) {
    }
}
