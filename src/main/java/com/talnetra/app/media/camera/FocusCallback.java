/*
 * Sends the autofocus result to the container's focus indicator, calling its success handler or
 * its failure handler.
 */
package com.talnetra.app.media.camera;

import android.hardware.Camera;

class FocusCallback implements Camera.AutoFocusCallback {
    final CameraContainer container;

    FocusCallback(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            container.focusImageView.onFocusSuccess();
        } else {
            container.focusImageView.onFocusFailed();
        }
    }
}
