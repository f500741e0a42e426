/*
 * Background thread that waits one second and then resets the camera activity's clickLock to 0, so
 * a click can be taken again.
 */
package com.talnetra.app.activity.collocation;

/**
 * 反设摄像头点击事件
 */
class CameraDelayThread extends Thread {

    final LaunchCameraActivity activity;

    CameraDelayThread(LaunchCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // If the sleep is interrupted, the catch only logs and clickLock keeps its current
            // value.
            Thread.sleep(1000);
            activity.clickLock.set(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
