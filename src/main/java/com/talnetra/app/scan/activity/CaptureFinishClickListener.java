/*
 * Click listener that ignores the clicked view and calls finish on the capture screen it was built
 * with.
 */
package com.talnetra.app.scan.activity;

import android.view.View;

class CaptureFinishClickListener implements View.OnClickListener {
	final CaptureActivity activity;
	CaptureFinishClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
