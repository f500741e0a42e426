/*
 * Forwards a finished save to the container's capture listener, calling onSaved and then
 * onSavedWithStatus with saveError false; the video flag and category are not passed on.
 */
package com.talnetra.app.media.camera;

import android.net.Uri;

import com.talnetra.app.media.helper.SaveListener;

class MediaSaveCallback implements SaveListener {
    final CameraContainer container;

    MediaSaveCallback(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void onMediaSaved(Uri contentUri, Uri thumbUri, boolean isVideo, String category) {
        if (container.captureListener != null) {
            container.captureListener.onSaved(contentUri, thumbUri);
        }
        if (container.captureListener != null) {
            container.captureListener.onSavedWithStatus(contentUri, thumbUri, false);
        }
    }
}
