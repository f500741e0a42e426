/*
 * Switches the capture screen back to code mode. It swaps both mode icons, gives the code label
 * the brown_gold color and the alternate label toast_color, and sets the shared static codeFlag
 * that isCodeEnabled reports.
 */
package com.talnetra.app.scan.activity;

import android.view.View;

class CodeModeEnableClickListener implements View.OnClickListener {
	final CaptureActivity activity;
	CodeModeEnableClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.codeModeIcon.setImageResource(2130837672);
		activity.codeModeLabel.setTextColor(activity.getResources().getColor(com.talnetra.www.R.color.brown_gold));
		activity.altModeIcon.setImageResource(2130837685);
		activity.altModeLabel.setTextColor(activity.getResources().getColor(
				com.talnetra.www.R.color.toast_color));
		BaseScanActivity.codeFlag = true;
	}
}
