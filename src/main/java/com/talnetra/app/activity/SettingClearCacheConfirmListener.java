/*
 * Confirms a cache clear: it shuts log4j down, starts a ClearCacheTask for the settings screen,
 * then closes the confirmation dialog.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

import org.apache.log4j.LogManager;

class SettingClearCacheConfirmListener implements OnBtnClickL {

	final SettingActivity activity;
	final GeneralDialog dialog;

	SettingClearCacheConfirmListener(SettingActivity activity, GeneralDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		// Shutdown comes first, so log4j's appenders are closed before deletion starts.
		LogManager.shutdown();
		new ClearCacheTask(activity).execute();
		dialog.dismiss();
	}

}
