/*
 * Switches the capture screen to the alternate mode. It swaps both mode icons, gives the alternate
 * label the brown_gold color and the code label toast_color, and clears the shared static codeFlag
 * that isCodeEnabled reports.
 */
package com.talnetra.app.scan.activity;

import android.view.View;

class CodeModeDisableClickListener implements View.OnClickListener {
	final CaptureActivity activity;
	CodeModeDisableClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.codeModeIcon.setImageResource(2130837671);
		activity.codeModeLabel.setTextColor(activity.getResources().getColor(com.talnetra.www.R.color.toast_color));
		activity.altModeIcon.setImageResource(2130837686);
		activity.altModeLabel.setTextColor(activity.getResources().getColor(
				com.talnetra.www.R.color.brown_gold));
		BaseScanActivity.codeFlag = false;
	}
}
