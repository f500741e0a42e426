/*
 * Flash settings that CameraView.setFlashMode maps onto the matching Camera.Parameters flash
 * constant.
 */
package com.talnetra.app.media.camera;

/** 闪光灯状态枚举 */
public enum FlashMode {
    ON, OFF, AUTO, TORCH
}
