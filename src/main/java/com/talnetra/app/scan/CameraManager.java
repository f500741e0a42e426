/*
 * Drives the one shared camera for scanning. init must run once before get returns an instance.
 * openDriver opens the camera and records the screen and preview sizes, and start and stop preview
 * toggle the previewing flag that gates frame and focus requests. The framing rect is in screen
 * pixels; buildLuminanceSource scales it into frame pixels to crop the preview data.
 */
package com.talnetra.app.scan;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机:打开、预览、对焦、闪光灯,把预览帧交给解码线程;取景框位于屏幕中央。
 */
public final class CameraManager {

	/**
	 * Null until init is called, so get returns null before that.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private Point screenResolution;
	private Point cameraResolution;
	private Rect framingRect;

	public static void init(Context context) {
		// Later calls keep the first instance; only the application context is held, so no
		// activity is retained.
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * 打开相机并把预览显示在 holder 上
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() opens the first back-facing camera and returns null when there is
			// none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("camera unavailable");
			}
			camera.setPreviewDisplay(holder);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenResolution = new Point(dm.widthPixels, dm.heightPixels);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			// Without a preview size, the screen size is used with width and height swapped.
			cameraResolution = size == null ? new Point(screenResolution.y, screenResolution.x) : new Point(size.width, size.height);
			// Only the on-screen preview is rotated; the frame data keeps the sensor's
			// orientation.
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Resetting the flag lets startPreview run again after the camera is reopened.
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the callback drops any pending one-shot frame request before preview stops.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 下一帧预览交给 handler,消息为 what,arg1/arg2 为帧的宽高
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			// A one-shot callback delivers at most one frame per call, so the caller must ask
			// again for each further frame.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					if (handler != null) {
						Message message = handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data);
						message.sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * 对焦完成后向 handler 发 what
	 */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (handler != null) {
							// The message is sent 1500 ms after focusing ends, whether or not
							// focus succeeded.
							handler.sendEmptyMessageDelayed(what, 1500L);
						}
					}
				});
			} catch (RuntimeException e) {
				// 不支持对焦的相机照常解码
			}
		}
	}

	public void setTorch(boolean on) throws IOException {
		// Must be called between openDriver and closeDriver.
		if (camera == null) {
			throw new IOException("camera not open");
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/**
	 * 屏幕上的取景框:居中的正方形,边长为屏幕较短边的 5/8
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Example: on a 1080x1920 screen, side = 675, left = 202 and top = 622.
			int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
			int left = (dm.widthPixels - side) / 2;
			int top = (dm.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * 预览帧(已转成竖屏,宽 width 高 height)中取景框对应的部分
	 */
	public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRect();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: a 720x1280 frame on that screen gives left 134, top 414 and side 450.
		int left = rect.left * width / dm.widthPixels;
		int top = rect.top * height / dm.heightPixels;
		int side = Math.min(rect.width() * width / dm.widthPixels, rect.height() * height / dm.heightPixels);
		// Clamping keeps the crop inside the frame, so YuvLuminanceSource's bounds check passes.
		side = Math.min(side, Math.min(width - left, height - top));
		return new YuvLuminanceSource(data, width, height, left, top, side, side);
	}
}
