/*
 * Reacts to an entry choice by showing an EntryTypeDialog sized to the screen size stored in
 * AppConfig; choices other than 0 and 1 do nothing.
 */
package com.talnetra.app.activity.mainpage;

import android.view.WindowManager;

import com.talnetra.app.AppConfig;
import com.talnetra.app.dialog.EntryTypeDialog;
import com.talnetra.app.view.extend.OnEntrySelectedListener;

class EntryTypeDialogCallback implements OnEntrySelectedListener {
	final MainActivity activity;

	EntryTypeDialogCallback(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEntrySelected(int which) {
		if (which == 0
				|| which == 1) {
			EntryTypeDialog dialog = new EntryTypeDialog(activity);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			// The window's current attributes are copied first, so only height and width differ
			// when they are set back.
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.height = AppConfig.screenHeight;
			lp.width = AppConfig.screenWidth;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		}
	}
}
