/*
 * Declares the camera controls that a capture view offers: flash mode, zoom up to the system's
 * maximum, front and back switching, still capture, and starting and stopping recording. The
 * container listener is passed to takePicture together with the camera's own PictureCallback.
 */
package com.talnetra.app.ucamera.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

public interface CameraOperation {

    /**
     * 设置闪光灯模式
     */
    void setFlashMode(CameraView.FlashMode mode);

    /**
     * 获取当前闪光灯模式
     */
    CameraView.FlashMode getFlashMode();

    /**
     * 取景bar的最大放大倍数（系统给定）
     */
    int getMaxZoom();

    /**
     * 当前通过取景bar选择的放大倍数
     */
    int getZoom();

    /**
     * 改变当前取景bar的放大倍数
     */
    void setZoom(int value);

    /**
     * 切换摄像头（前后切换）
     */
    void switchCamera();

    /**
     * 获取当前预览图像
     */
    void takePicture(Camera.PictureCallback pictureCallback, CameraContainer.TakePictureListener listener);

    /**
     * 开始摄像
     */
    boolean startRecord();

    /**
     * 停止摄像
     */
    Bitmap stopRecord();
}
