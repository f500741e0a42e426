/*
 * Receives upload results for ImageUploadManager, merges the path-to-URL pairs into the manager's
 * uploadedUrls map, then tells the manager's UploadStateListener, if one is set. Only the
 * map-based callbacks change state; the list-based ones do nothing.
 */
package com.talnetra.app.order;

import com.talnetra.app.upload.AppraiseListener;

import java.util.List;
import java.util.Map;

class ImageUploadCallback implements AppraiseListener {
    final ImageUploadManager owner;

    ImageUploadCallback(ImageUploadManager manager) {
        owner = manager;
    }

    @Override
    public void onUploadFailed(Exception oE, List<String> uploadFile) {
    }

    @Override
    public void onUploadSuccess(List<String> uploadFile) {
    }

    @Override
    public void onUploadFailed(Exception oE,
                               Map<String, String> UmUploadedFiles) {
        // On failure the pairs that did upload are still merged, so a later check of uploadedUrls
        // sees them even though the listener hears onUploadFailed.
        if (UmUploadedFiles.size() > 0) {
            owner.uploadedUrls.putAll(UmUploadedFiles);
        }
        if (owner.listener != null) {
            owner.listener.onUploadFailed();
        }
    }

    @Override
    public void onUploadSuccess(Map<String, String> UmUploadedFiles) {
        owner.uploadedUrls.putAll(UmUploadedFiles);
        if (owner.listener != null) {
            owner.listener.onUploadSuccess();
        }
    }
}
