/*
 * Wraps the legacy android.hardware.Camera in a SurfaceView. It opens the back or front camera,
 * sets preview, picture, focus, flash and zoom parameters, and keeps picture and display rotation
 * matched to the device orientation. SurfaceCallback drives the lifecycle: surfaceCreated opens
 * the camera if needed, calls applyParameters and starts preview; surfaceChanged recomputes
 * orientation; surfaceDestroyed stops recording and releases the camera. applyParameters enables
 * an OrientationListener, which writes the orientation field and calls updateCameraOrientation
 * whenever the quadrant changes. Touch and seek-bar listeners call focusAt and setZoom, and every
 * state change goes to the optional CameraStateListener.
 */
package com.talnetra.app.media.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talnetra.app.media.helper.CameraState;
import com.talnetra.app.media.helper.CameraUtils;
import com.talnetra.app.media.helper.MediaSaver;
import com.talnetra.app.util.DeviceInfo;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.PhoneBrand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends SurfaceView {

    public static final String TAG = CameraView.class.getSimpleName();
    private MediaRecorder mediaRecorder;        // Audio & Video recorder
    /**
     * Parameters held back until stopRecording applies and clears them; while set, setZoom writes
     * into this object instead of fresh parameters.
     */
    private Camera.Parameters pendingParameters;
    /**
     * Package-visible so SurfaceCallback can start, stop and release it; null whenever no camera
     * is open.
     */
    Camera camera;
    private CameraState currentState;
    /**
     * Kept so applyParameters can reapply it to a newly opened camera; openCamera resets it to OFF
     * before releasing the old camera, so a switch ends with flash off.
     */
    private FlashMode flashMode = FlashMode.OFF;
    /**
     * Last zoom level the camera accepted, reapplied by applyParameters after a reopen.
     */
    private int zoom = 0;
    /**
     * Orientation quadrant (0, 90, 180 or 270) written by OrientationListener; 0 and 180 count as
     * portrait.
     */
    int orientation = 0;
    private String path = null;
    /**
     * Index that updateCameraOrientation passes to Camera.getCameraInfo; the back-camera path
     * always sets it to 0.
     */
    private int cameraId = 0;
    private CameraStateListener cameraListener = null;
    OrientationListener orientationListener = null;
    private MediaSaver mediaSaver = null;
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceCallback(this);
    /**
     * Last rotation computed by updateCameraOrientation, the same value given to
     * setDisplayOrientation.
     */
    private int rotation = 0;
    /**
     * Selects which camera openCamera opens; switchCamera toggles it before reopening.
     */
    private boolean useFrontCamera;

    public CameraView(Context context) {
        super(context);
        Log.d(TAG, "CameraView");
        getHolder().addCallback(mSurfaceCallback);
        // Opening here, before the surface exists, lets surfaceCreated skip the open and only
        // configure; useFrontCamera still holds its default false here, so the back camera is
        // opened.
        openCamera();
        useFrontCamera = false;
    }


    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG, "CameraView");
        getHolder().addCallback(mSurfaceCallback);
        openCamera();
        useFrontCamera = false;
    }

    /**
     * Every open, close and failure path goes through here, so the listener sees each transition:
     * CLOSED (if a camera was open), OPENING, then OPENED or CLOSED.
     */
    void setCameraState(CameraState state) {
        this.currentState = state;
        if (cameraListener != null) {
            cameraListener.onStateChanged(currentState);
        }
    }

    final boolean openCamera() {
        Log.d(TAG, "openCamera");
        // The old camera is set to flash OFF, stopped and released first, so a switch never holds
        // two cameras open.
        if (camera != null) {
            setFlashMode(FlashMode.OFF);
            camera.stopPreview();
            camera.release();
            setCameraState(CameraState.STATE_CAMERA_CLOSED);
            camera = null;
        }
        Log.i(TAG, "openCamera stop for switch camera");
        // The listener hears OPENING before any open attempt, then OPENED or CLOSED depending on
        // the outcome.
        setCameraState(CameraState.STATE_OPENING_CAMERA);
        if (useFrontCamera) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Stops at the first front-facing camera found, so only one instance is opened.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        // The listener is given the facing constant, not the index i.
                        cameraId = i;
                        camera = Camera.open(i);
                        if (cameraListener != null) {
                            cameraListener.onCameraOpened(Camera.CameraInfo.CAMERA_FACING_FRONT);
                        }
                    } catch (Exception e) {
                        // A failed open leaves camera null and state CLOSED and returns false; the
                        // open call does not raise.
                        setCameraState(CameraState.STATE_CAMERA_CLOSED);
                        e.printStackTrace();
                        camera = null;
                        return false;
                    }
                    break;
                }
            }
        } else {
            try {
                // Camera.open() with no argument opens the first back-facing camera; cameraId 0 is
                // the index updateCameraOrientation will look up.
                cameraId = 0;
                camera = Camera.open();  // attempt to get a Camera instance
                if (cameraListener != null) {
                    cameraListener.onCameraOpened(Camera.CameraInfo.CAMERA_FACING_BACK);
                }
            } catch (Exception e) {
                setCameraState(CameraState.STATE_CAMERA_CLOSED);
                e.printStackTrace();
                camera = null;
                return false;
            }
        }
        // Also reached when no front-facing camera exists; camera then stays null, and callers
        // such as switchCamera check for that.
        setCameraState(CameraState.STATE_CAMERA_OPENED);
        Log.d(TAG, "openCamera end");
        return true;
    }

    /**
     * Requires an open camera; called after openCamera by surfaceCreated and switchCamera. Picks
     * the widest preview size and the widest allowed picture size, sets JPEG at quality 100,
     * selects auto focus if offered, then reapplies the stored flash mode and zoom and enables the
     * orientation listener.
     */
    final void applyParameters() {
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        if (previewSizes.size() > 0) {
            Camera.Size firstSize = previewSizes.get(0);
            Camera.Size previewSize = firstSize;
            // Ties keep the earlier size; e.g. 640x480, 1920x1080, 1280x720 yields 1920x1080.
            for (Camera.Size size : previewSizes) {
                if (size.width > previewSize.width) {
                    previewSize = size;
                }
            }
            if (previewSize.width != 0) {
                Log.d(TAG, " setPreviewSize width = " + previewSize.width + " height = " + previewSize.height);
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
        }
        // 选取宽度最大的照片尺寸，小米手机跳过宽度不小于2400的尺寸
        List<Camera.Size> picSizes = params.getSupportedPictureSizes();
        if (picSizes.size() > 0) {
            // The search starts from the last listed size, which is kept even when it breaks the
            // width rule below.
            Camera.Size firstSize = picSizes.get(picSizes.size() - 1);
            Camera.Size tempSize = firstSize;
            Log.d(TAG, " first setPictureSize width = " + tempSize.width + " height = " + tempSize.height);

            for (Camera.Size size : picSizes) {
                if (DeviceInfo.getDeviceType() == PhoneBrand.xiaomi) {
                    // Example on that brand: with widths 4000, 3264, 1920 listed in that order,
                    // the start is 1920 and the result stays 1920, since 4000 and 3264 reach 2400;
                    // other brands get 4000.
                    if (size.width <= tempSize.width || size.width >= 2400) {
                        continue;
                    }
                } else {
                    if (size.width <= tempSize.width) {
                        continue;
                    }
                }
                tempSize = size;
            }
            if (tempSize.width != 0) {
                Log.d(TAG, " setPictureSize width = " + tempSize.width + " height = " + tempSize.height);
                params.setPictureSize(tempSize.width, tempSize.height);
            }
        }
        params.setPictureFormat(ImageFormat.JPEG);
        params.setJpegQuality(100);
        params.setJpegThumbnailQuality(100);
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } else {
            Log.d(TAG, "Can not support auto focus");
        }
        // A rejected parameter set is only logged, so the flash, zoom and orientation setup below
        // still runs.
        try {
            camera.setParameters(params);
        } catch (Exception e) {
            LogUtils.error("相机错误!");
            e.printStackTrace();
        }
        //apply flash mode
        setFlashMode(flashMode);
        // The stored zoom is reused; setZoom updates it only when the previous camera supported
        // zoom.
        setZoom(zoom);
        enableOrientationListener();
    }

    /**
     * Creates the listener once and reuses it; it is re-enabled on every applyParameters and
     * disabled by SurfaceCallback when the surface is destroyed.
     */
    private void enableOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationListener(getContext());
            orientationListener.setCameraView(this);
        }
        orientationListener.enable();
    }

    /** 根据屏幕旋转角度计算照片、预览方向 */
    final void updateCameraOrientation() {
        Log.d(CameraView.TAG, "updateCameraOrientation mOrientation = " + orientation);
        // Does nothing while no camera is open, so orientation events during a switch or after
        // release are dropped.
        if (camera != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            Log.d(CameraView.TAG, "updateCameraOrientation info.orientation = " + info.orientation);
            Camera.Parameters params = camera.getParameters();
            int degrees = CameraUtils.getDisplayRotation(getContext());
            int rotation;
            // Example: a front sensor at 270 with display 0 gives (270+0)%360=270, then
            // (360-270)%360=90; a back sensor at 90 with display 0 gives (90-0+360)%360=90.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation + degrees) % 360;   //compensate the mirror
                rotation = (360 - rotation) % 360;               // compensate the mirror
            } else {  // back-facing
                rotation = (info.orientation - degrees + 360) % 360;
            }
            Log.d(CameraView.TAG, "updateCameraOrientation rotation = " + rotation + " degrees = " + degrees);
            // For the front camera in portrait (orientation 0 or 180), the JPEG rotation is
            // swapped between 90 and 270, so the 90 above becomes 270; a rotation of 0 or 180
            // leaves the earlier JPEG rotation in place.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (orientation != 0 && orientation != 180) {
                    params.setRotation(rotation);
                } else {
                    if (rotation == 90) {
                        params.setRotation(270);
                    } else if (rotation == 270) {
                        params.setRotation(90);
                    }
                }
            } else {
                params.setRotation(rotation);
            }
            camera.setParameters(params);
            // Preview uses the unswapped rotation, whatever was written as the JPEG rotation.
            camera.setDisplayOrientation(rotation);
            this.rotation = rotation;
        }
    }

    /** 在触摸点周围设置对焦区域；不支持对焦区域时直接自动对焦 */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void focusAt(Point position, Camera.AutoFocusCallback focusCallback) {
        LogUtils.debugSkipNulls(TAG, "onFocus");
        Camera.Parameters params = camera.getParameters();
        boolean canAutoFocus = params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
        if (params.getMaxNumFocusAreas() <= 0) {
            if (canAutoFocus) {
                camera.autoFocus(focusCallback);
            }
            return;
        }
        List<Camera.Area> areas = new ArrayList<>();
        // Builds a 600-wide square centred on position and clamps only the outer edges to the
        // -1000..1000 area range; e.g. (900, -800) gives left 600, top -1000, right 1000, bottom
        // -500.
        int left = position.x - 300;
        int top = position.y - 300;
        int right = position.x + 300;
        int bottom = position.y + 300;
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
        params.setFocusAreas(areas);
        // A rejected focus area is ignored; autofocus still runs with the previous parameters.
        try {
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (canAutoFocus) {
            camera.autoFocus(focusCallback);
        }
    }

    /**
     * Only pictureCallback is used: no shutter or raw callback is passed, and captureListener is
     * not touched here; nothing happens while no camera is open.
     */
    public void takePicture(Camera.PictureCallback pictureCallback, CaptureListener captureListener) {
        Log.d(TAG, "takePicture");
        if (camera != null) {
            camera.takePicture(null, null, pictureCallback);
        }
    }

    public void setCameraListener(CameraStateListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * With no camera open, the call is ignored and the stored mode stays unchanged; otherwise the
     * listener hears each applied mode, even an unchanged one.
     */
    public void setFlashMode(FlashMode mode) {
        if (camera != null) {
            this.flashMode = mode;
            Camera.Parameters params = camera.getParameters();
            switch (mode) {
                case ON:
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    break;
                case AUTO:
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    break;
                case TORCH:
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    break;
                case OFF:
                default:
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
            }
            camera.setParameters(params);
            if (cameraListener != null) {
                cameraListener.onFlashModeChanged(mode);
            }

        }
    }

    /**
     * Recording just means a MediaRecorder is held; RecordTimeUpdater polls this to keep or hide
     * the timer.
     */
    protected boolean isRecording() {
        return mediaRecorder != null;
    }

    /**
     * Stops and releases the recorder, finishes the saver and returns its thumbnail, or null if
     * nothing was recording. Then, if parameters were held back, it reconnects the camera and
     * restarts preview with them. An IOException from that step is printed, and any thumbnail
     * already taken is still returned.
     */
    public Bitmap stopRecording() {
        Bitmap thumbnail = null;
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;

                mediaSaver.finish();
                thumbnail = mediaSaver.getThumbnail();
            }
            if (pendingParameters != null && camera != null) {
                camera.reconnect();
                camera.stopPreview();
                camera.setParameters(pendingParameters);
                LogUtils.debugSkipNulls(TAG, " startPreview ");
                camera.startPreview();
                pendingParameters = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumbnail;
    }

    /**
     * Flips the facing and reopens; if camera is null afterwards (a failed open or no front
     * camera), no preview is started. Parameters and orientation are set before the surface is
     * attached and preview starts.
     */
    public void switchCamera() {
        useFrontCamera = !useFrontCamera;
        openCamera();
        if (camera != null) {
            applyParameters();
            updateCameraOrientation();
            try {
                camera.setPreviewDisplay(getHolder());
                LogUtils.debugSkipNulls(TAG, " startPreview ");
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    /**
     * Portrait means orientation 0 or 180, as bucketed by OrientationListener.
     */
    public boolean isPortrait() {
        return 0 == orientation || 180 == orientation;
    }

    public boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** 最大缩放级别，上限为40；不支持缩放时返回-1 */
    public int getMaxZoom() {
        if (camera == null) {
            return -1;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return -1;
        }
        // E.g. a device maximum of 60 yields 40, and 30 yields 30.
        return params.getMaxZoom() <= 40 ? params.getMaxZoom() : 40;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * While pendingParameters is set, the zoom is written into it, so it survives until
     * stopRecording applies it; the stored zoom changes only if the parameters report zoom
     * support.
     */
    public void setZoom(int zoom) {
        if (camera != null) {
            Camera.Parameters params;
            if (pendingParameters != null) {
                params = pendingParameters;
            } else {
                params = camera.getParameters();
            }
            if (params.isZoomSupported()) {
                params.setZoom(zoom);
                camera.setParameters(params);
                this.zoom = zoom;
            }
        }
    }

}
