/*
 * Closes the GeneralDialog passed in when its button is pressed; nothing else happens on the
 * click.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class SettingDismissListener implements OnBtnClickL {

	private final SettingActivity activity;
	final GeneralDialog dialog;

	SettingDismissListener(SettingActivity activity, GeneralDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();
	}

}
