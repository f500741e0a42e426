/*
 * Buckets raw device angles into 0, 90, 180 or 270 and pushes a changed bucket into CameraView,
 * which then recomputes the camera rotation. The view is held only weakly, so this listener does
 * not keep a released view alive.
 */
package com.talnetra.app.media.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * 监听屏幕旋转方向
 **/
class OrientationListener extends OrientationEventListener {

    private WeakReference<CameraView> cameraViewRef;

    public OrientationListener(Context context) {
        super(context);
    }

    public void setCameraView(CameraView cameraView) {
        cameraViewRef = new WeakReference<>(cameraView);
    }

    @Override
    public void disable() {
        CameraView cameraView = null;
        if (cameraViewRef != null) {
            cameraView = cameraViewRef.get();
        }
        super.disable();
    }

    @Override
    public void onOrientationChanged(int originalOrientation) {
        int orientation;
        // Example: 50 gives 90 and 320 gives 0; -1, the value for an unknown angle, falls through
        // to the last branch and also gives 0.
        if (((originalOrientation >= 0) && (originalOrientation <= 45))
                || (originalOrientation > 315)) {
            orientation = 0;
        } else if ((originalOrientation > 45) && (originalOrientation <= 135)) {
            orientation = 90;
        } else if ((originalOrientation > 135) && (originalOrientation <= 225)) {
            orientation = 180;
        } else if ((originalOrientation > 225) && (originalOrientation <= 315)) {
            orientation = 270;
        } else {
            orientation = 0;
        }
        // setCameraView must run before events arrive, or cameraViewRef is still null here;
        // CameraView sets it right after creating the listener.
        CameraView cameraView = cameraViewRef.get();
        // The rotation is recomputed only when the quadrant changes, not on every small angle
        // event.
        if (cameraView != null && orientation != cameraView.orientation) {
            cameraView.orientation = orientation;
            cameraView.updateCameraOrientation();
        }
    }
}
