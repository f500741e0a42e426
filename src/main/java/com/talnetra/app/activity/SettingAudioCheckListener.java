/*
 * Saves the audio switch state to PreferenceStore as part of the activity's SettingVo, creating
 * that object when none exists yet.
 */
package com.talnetra.app.activity;

import android.widget.CompoundButton;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.SettingVo;

class SettingAudioCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final SettingActivity activity;

	SettingAudioCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.settings == null) {
			activity.settings = new SettingVo();
		}
		// This reads audioSwitch rather than isChecked, and the whole object is saved, so its
		// other fields are written back too.
		activity.settings.openAudio = activity.audioSwitch.isChecked();
		PreferenceStore.getInstance().saveObject(SettingVo.class, activity.settings);
	}

}
