/*
 * Ties the camera's life to the drawing surface. Creation opens the camera if needed, configures
 * it, attaches the surface and starts preview; a size change recomputes orientation; destruction
 * stops recording, releases the camera and disables the orientation listener. If opening or
 * configuring fails, a toast and a dialog that cannot be cancelled leave the user only the option
 * to exit.
 */
package com.talnetra.app.media.camera;

import android.util.Log;
import android.view.SurfaceHolder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.media.helper.CameraState;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

class SurfaceCallback implements SurfaceHolder.Callback {
    final CameraView cameraView;

    SurfaceCallback(CameraView view) {
        this.cameraView = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(CameraView.TAG, "surfaceCreated");
        cameraView.updateCameraOrientation();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(CameraView.TAG, "surfaceCreated");
        // Any failure in open, applyParameters or setPreviewDisplay lands in the catch, including
        // a null camera left by a failed open.
        try {
            if (cameraView.camera == null) {
                cameraView.openCamera();
            }
            cameraView.applyParameters();
            cameraView.camera.setPreviewDisplay(cameraView.getHolder());
        } catch (Exception e) {
            UUtil.showToast(cameraView.getContext(), "打开相机失败");
            SweetAlertDialog sad = new SweetAlertDialog(cameraView.getContext(), 3)
                    .setTitleText("错误")
                    .setContentText("打开相机失败!请在设置里查看是否开启相机权限.")
                    .setConfirmText("退出")
                    .setConfirmClickListener(new ExitClickListener(this));
            sad.setCancelable(false);
            sad.show();
        }
        // Preview starts whenever a camera exists, even after the error dialog was shown.
        if (cameraView.camera != null) {
            LogUtils.debugSkipNulls(CameraView.TAG, " startPreview ");
            cameraView.camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(CameraView.TAG, "surfaceDestroyed");
        // Recording is stopped before release, because stopRecording may reconnect the camera and
        // restart preview.
        cameraView.stopRecording();
        Log.d(CameraView.TAG, "surfaceDestroyed 1");
        if (cameraView.camera != null) {
            cameraView.camera.stopPreview();
            cameraView.camera.release();
            cameraView.camera = null;
            cameraView.setCameraState(CameraState.STATE_CAMERA_CLOSED);
        }
        // applyParameters re-enables it on the next surfaceCreated.
        if (cameraView.orientationListener != null) {
            Log.d(CameraView.TAG, "surfaceDestroyed mOrEventListener event");
            cameraView.orientationListener.disable();
        }
    }
}
