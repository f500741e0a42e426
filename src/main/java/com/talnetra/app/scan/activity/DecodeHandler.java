/*
 * Drives the capture screen's decode progress dialog by message code, on the thread whose looper
 * it was bound to. Code 0 creates and shows a new dialog. Code 1 hides the dialog, stores the
 * "text" string from the message bundle and calls onDecodeFinished. Code 2 hides the dialog and
 * calls onDecodeFinished without changing the text. Other codes do nothing.
 */
package com.talnetra.app.scan.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.talnetra.app.util.LogUtils;

class DecodeHandler extends Handler {
	final CaptureActivity activity;
	DecodeHandler(CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.decodeDialog = new ProgressDialog(activity);
			((ProgressDialog) activity.decodeDialog).setMessage("正在解码中...");
			activity.decodeDialog.show();
			LogUtils.debugParts("CaptureActivity", "decodeing");
			break;
		case 1:
			if (activity.decodeDialog != null && activity.decodeDialog.isShowing())
				activity.decodeDialog.hide();
			activity.decodeText = msg.getData().getString("text");
			activity.onDecodeFinished();
			LogUtils.debugParts("CaptureActivity", "back text=" + activity.decodeText);
			break;
		case 2:
			if (activity.decodeDialog != null && activity.decodeDialog.isShowing())
				activity.decodeDialog.hide();
			activity.onDecodeFinished();
			break;
		}
	}
}
