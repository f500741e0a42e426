/*
 * Declares the callbacks through which the camera reports flash mode changes, open and close state
 * transitions from CameraUtils.CameraState, and the id of the camera switched to.
 */
package com.talnetra.app.ucamera.camera;

import com.talnetra.app.ucamera.uttils.CameraUtils;

public interface CameraStateListener {

    /**
     * 当前闪光灯状态改变回调
     */
    void cameraFlashModeChanged(CameraView.FlashMode mode);
    /**
     * 当前摄像头状态改变回调监听
     */
    void cameraStateChanged(CameraUtils.CameraState state);
    /**
     * 当前摄像头 切换回调
     */
    void switchCameraChanged(int cameraID);
}
