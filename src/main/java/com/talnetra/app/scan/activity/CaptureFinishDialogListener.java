/*
 * Dialog button listener that finishes the capture screen for every button, because both arguments
 * are ignored.
 */
package com.talnetra.app.scan.activity;

import android.content.DialogInterface;

class CaptureFinishDialogListener implements DialogInterface.OnClickListener {
	final CaptureActivity activity;
	CaptureFinishDialogListener(CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}
}
