/*
 * Runs a camera preview on a SurfaceView and saves each shot as a JPEG file. Depending on launch
 * flags, the file's Uri goes back to the caller, to the snapshot screen or on to
 * CollocationClipActivity. The camera opens in onResume and is released in onPause; preview starts
 * only once both camera and surface exist, so either onResume or surfaceCreated may start it.
 * clickLock gates clicks: the first resume with a camera plays a fade whose end unlocks them, and
 * each shot or switch locks them again.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.media.MediaUtils;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 拍照页面。照片按启动参数交回调用页面（GETIMAGE、NEED_RETURN_CALLIND_PAGE），
 * 先经截图页再交回（key_callback），或进入搭配裁剪。
 */
public class LaunchCameraActivity extends UBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    static final String TAG = LaunchCameraActivity.class.getSimpleName();

    /**
     * 1 while clicks are locked: until the show animation ends, and for a second after each
     * shot or camera switch (CameraDelayThread sets it back to 0).
     */
    final AtomicInteger clickLock = new AtomicInteger(1);
    View coverView;
    View coverLayout;
    View contentLayout;
    private View permissionLayout;
    private SurfaceView surfaceView;
    private Camera camera;
    private int cameraId = 0;
    private boolean surfaceReady;
    private boolean shown;
    private boolean getImage;
    private boolean hasCallback;
    private boolean needReturnPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_camera);
        Intent intent = getIntent();
        // The three flags decide where a saved photo goes; see onPictureSaved.
        getImage = intent.getBooleanExtra("GETIMAGE", false);
        hasCallback = intent.getBooleanExtra("key_callback", false);
        needReturnPage = intent.getBooleanExtra("NEED_RETURN_CALLIND_PAGE", false);

        surfaceView = (SurfaceView) findViewById(R.id.cameraView);
        contentLayout = findViewById(R.id.cameraLayout);
        coverLayout = findViewById(R.id.camera_cover_layout);
        coverView = findViewById(R.id.camera_cover);
        permissionLayout = findViewById(R.id.camera_permission_layout);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.btn_switch_camera).setOnClickListener(this);
        findViewById(R.id.btn_shutter_camera).setOnClickListener(this);
        findViewById(R.id.open_permission).setOnClickListener(new CameraSettingsClickListener(this));
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on every resume because onPause releases it.
        openCamera();
        // The fade-in and unlock run once, and only after a camera has opened; without one, clicks
        // stay locked and the permission layout shows.
        if (camera != null && !shown) {
            shown = true;
            showContent();
        }
        // Does nothing until surfaceCreated has marked the surface ready, and surfaceCreated then
        // starts the preview itself.
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // No camera or no permission: the user is sent to the settings
            Log.e(TAG, "open camera failed", e);
            camera = null;
        }
        // The permission layout follows each open attempt, so it hides again once a later resume
        // succeeds.
        permissionLayout.setVisibility(camera == null ? View.VISIBLE : View.GONE);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        // Both checks are needed: onResume may run before the surface exists, and surfaceCreated
        // may run while the camera is closed.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setDisplayOrientation(displayOrientation());
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    /** 预览方向：相机传感器角度减去屏幕旋转角度，前置摄像头再做镜像补偿 */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // At display rotation 0, a back camera with orientation 90 gives (90 - 0 + 360) % 360 =
        // 90, and a front camera with orientation 270 gives (360 - 270) % 360 = 90; the added 360
        // and final % 360 keep results in 0 to 359.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** 遮罩淡出，拍照控件淡入；淡入结束后才接受点击 */
    private void showContent() {
        Animation hide = new AlphaAnimation(1f, 0f);
        hide.setDuration(300);
        hide.setAnimationListener(new CameraHideAnimationListener(this));
        // Both fades last 300 ms and start together.
        coverLayout.startAnimation(hide);
        Animation show = new AlphaAnimation(0f, 1f);
        show.setDuration(300);
        show.setAnimationListener(new CameraShowAnimationListener(this));
        contentLayout.startAnimation(show);
    }

    void onShowAnimationFinished() {
        clickLock.set(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
            return;
        }
        // Back works even while locked. The other buttons need a camera and must move the lock
        // from 0 to 1, so a second tap during a shot or switch is ignored.
        if (camera == null || !clickLock.compareAndSet(0, 1)) {
            return;
        }
        // Started before the action, so the lock is cleared again even when switchCamera returns
        // without switching.
        new CameraDelayThread(this).start();
        if (id == R.id.btn_switch_camera) {
            switchCamera();
        } else if (id == R.id.btn_shutter_camera) {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    // The JPEG bytes are written to a file, and the resulting Uri, or null on
                    // failure, decides the next screen.
                    onPictureSaved(savePicture(data));
                }
            });
        }
    }

    private void switchCamera() {
        // With fewer than two cameras the switch is skipped and the current preview keeps running.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        releaseCamera();
        // Cycles through the ids: with two cameras, 0 becomes 1 and 1 becomes 0.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        openCamera();
        startPreview();
    }

    /** 照片存到 youfan 目录，返回文件的 Uri；失败返回 null */
    private Uri savePicture(byte[] data) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/youfan");
        if (!dir.exists()) {
            // If the folder cannot be made, the FileOutputStream below throws and the method
            // returns null.
            dir.mkdirs();
        }
        File file = new File(dir, MediaUtils.createTimestampName("jpg"));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "save picture failed", e);
            return null;
        } finally {
            // Closes a stream that was opened even when the write failed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Uri uri = Uri.fromFile(file);
        // The Uri string is registered with the file's absolute path in MediaUtils before the Uri
        // is handed on.
        MediaUtils.putPath(uri.toString(), file.getAbsolutePath());
        return uri;
    }

    void onPictureSaved(Uri uri) {
        // Restarts the preview after a failed save, since the camera stops previewing once it
        // takes a picture.
        if (uri == null) {
            UUtil.showToast(this, "照片保存失败");
            startPreview();
            return;
        }
        // Returning the photo comes first: when GETIMAGE or NEED_RETURN_CALLIND_PAGE is set,
        // key_callback is ignored.
        if (getImage || needReturnPage) {
            Intent data = new Intent();
            data.putExtra("newUrl", uri.toString());
            setResult(RESULT_OK, data);
            finish();
        } else if (hasCallback) {
            // Opened with request code 82, which onActivityResult matches to pass the snapshot
            // screen's result on to this screen's caller.
            IntentNavigator.openCollocationSnapshot(this, true, uri.toString(), 82);
        } else {
            Intent intent = new Intent(this, CollocationClipActivity.class);
            intent.setData(uri);
            intent.putExtra("type", "image/jpeg");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 截图页返回的图片交回调用页面
        if (requestCode == 82 && data != null) {
            // Any data from request 82 is forwarded as RESULT_OK, whatever resultCode the snapshot
            // screen gave.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here; the camera itself is released in onPause.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
