package com.talnetra.app.activity;

import android.graphics.Bitmap;

import com.talnetra.app.order.QrCodeUtil;
import com.talnetra.app.util.UUtil;

/**
 * Renders path as a 300dp square QR bitmap off the UI thread, then posts it to the activity's
 * uiHandler.
 */
class BitmapDecodeRunnable implements Runnable {
	final ActCode activity;
	final String path;

	BitmapDecodeRunnable(ActCode activity, String path) {
		super();
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		Bitmap decodeFile = QrCodeUtil.createQrBitmap(path, (int) (UUtil.dpToPxFloat(activity, 300.0F)), (int) (UUtil.dpToPxFloat(activity, 300.0F)));
		activity.uiHandler.post(new ImageSetRunnable(this, decodeFile));
	}

}
