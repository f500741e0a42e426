/*
 * Button handler that only dismisses the GeneralDialog passed to its constructor and leaves the
 * settings screen unchanged.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class SettingCancelListener implements OnBtnClickL {

	private final SettingActivity activity;

	final GeneralDialog dialog;

	SettingCancelListener(SettingActivity activity, GeneralDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();
	}

}
