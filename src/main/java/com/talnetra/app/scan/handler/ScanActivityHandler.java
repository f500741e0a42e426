/*
 * Drives scanning on the main thread as a small state machine. PREVIEW means a frame was requested
 * and autofocus keeps repeating, SUCCESS means scanning is paused after a result, and DONE means
 * it has quit. A failed decode asks the camera for the next frame; a success pauses until
 * restartPreviewAndDecode is called.
 */
package com.talnetra.app.scan.handler;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.talnetra.app.scan.CameraManager;
import com.talnetra.app.scan.activity.BaseScanActivity;
import com.talnetra.app.scan.decode.DecodeThread;
import com.talnetra.app.scan.decode.ScanState;
import com.talnetra.app.scan.view.ViewfinderResultPointCallback;
import com.talnetra.www.R;

import java.util.Vector;

/**
 * 扫码界面的主线程 handler:开始预览与解码,收到解码结果交给界面,失败则取下一帧。
 */
public final class ScanActivityHandler extends Handler {

	private final BaseScanActivity activity;
	private final DecodeThread decodeThread;
	private ScanState state;

	public ScanActivityHandler(BaseScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and
		// request the first frame.
		state = ScanState.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// 对焦完成后继续对焦
			if (state == ScanState.PREVIEW) {
				// Outside PREVIEW the focus loop ends here.
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			// SUCCESS also stops the autofocus loop until a restart.
			state = ScanState.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
			activity.handleDecodeResult((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			// 继续解码下一帧
			state = ScanState.PREVIEW;
			// The frame is sent to the decode thread's handler, which replies with a decode result
			// message.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	/**
	 * 停止预览与解码线程,等解码线程结束
	 */
	public void quitSynchronously() {
		// DONE makes later focus and restart messages do nothing.
		state = ScanState.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			// Waits at most 500 ms, then goes on even if the thread has not ended.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops results already queued, so none reach the activity after quitting.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	/**
	 * 重新开始预览和解码
	 */
	public void restartPreviewAndDecode() {
		// Only a paused scan restarts, so repeated calls while previewing do not request a second
		// frame.
		if (state == ScanState.SUCCESS) {
			state = ScanState.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.refreshViewfinder();
		}
	}
}
