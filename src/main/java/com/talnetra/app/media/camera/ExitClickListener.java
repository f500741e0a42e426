/*
 * Confirm handler for the camera-error dialog: it dismisses the dialog, then finishes the
 * activity, so the camera view's context must be an Activity.
 */
package com.talnetra.app.media.camera;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ExitClickListener implements SweetAlertDialog.OnSweetClickListener {
    final SurfaceCallback surfaceCallback;

    ExitClickListener(SurfaceCallback surfaceCallback) {
        this.surfaceCallback = surfaceCallback;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        ((Activity) surfaceCallback.cameraView.getContext()).finish();
    }
}
