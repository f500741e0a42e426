/*
 * Callbacks CameraView fires on flash changes, on opening a camera (with its facing constant), and
 * on every state change.
 */
package com.talnetra.app.media.camera;

import com.talnetra.app.media.helper.CameraState;

/** 相机状态回调接口 */
public interface CameraStateListener {

    public void onFlashModeChanged(FlashMode mFlashMode);

    public void onCameraOpened(int cameraId);

    public void onStateChanged(CameraState currentState);
}
