/*
 * Toggles the camera torch on each click, based on the static CaptureActivity.torchOn flag. It
 * swaps the clicked image between the flash and flash_pre drawables, calls setTorch on the camera
 * manager singleton, and then flips the flag.
 */
package com.talnetra.app.scan.activity;

import android.view.View;
import android.widget.ImageView;

import com.talnetra.www.R;

import java.io.IOException;

class TorchToggleClickListener implements View.OnClickListener {
	final CaptureActivity activity;
	TorchToggleClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		//打开或者关闭闪光灯
		try {
			// The clicked view must be an ImageView, or the cast throws outside the IOException
			// catch.
			ImageView iv = (ImageView) v;
			if (CaptureActivity.torchOn) {

				iv.setImageResource(R.drawable.flash);
				com.talnetra.app.scan.CameraManager.get().setTorch(false);
				CaptureActivity.torchOn = false;

			} else {

				iv.setImageResource(R.drawable.flash_pre);
				com.talnetra.app.scan.CameraManager.get().setTorch(true);
				CaptureActivity.torchOn = true;
			}
		} catch (IOException e) {
		}
	}
}
