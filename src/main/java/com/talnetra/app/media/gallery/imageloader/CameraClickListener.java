/*
 * Handles taps on the camera tile drawn for the CAPTURE_ICON entry and forwards them to the
 * adapter's listener, which the activity sets to an ActivityCallback.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.util.Log;
import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;

    CameraClickListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Log.d(GalleryAdapter.TAG, "onClick go to launch camera");
        if (adapter.listener != null) {
            adapter.listener.onCameraClick();
        }
    }
}
