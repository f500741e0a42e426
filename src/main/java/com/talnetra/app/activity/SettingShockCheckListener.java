/*
 * Saves the vibration switch state to PreferenceStore as part of the activity's SettingVo,
 * creating that object when none exists yet.
 */
package com.talnetra.app.activity;

import android.widget.CompoundButton;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.SettingVo;

class SettingShockCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final SettingActivity activity;

	SettingShockCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.settings == null) {
			activity.settings = new SettingVo();
		}
		// This reads shockSwitch rather than isChecked, and the whole object is saved, so its
		// other fields are written back too.
		activity.settings.openShock = activity.shockSwitch.isChecked();
		PreferenceStore.getInstance().saveObject(SettingVo.class, activity.settings);

	}

}
