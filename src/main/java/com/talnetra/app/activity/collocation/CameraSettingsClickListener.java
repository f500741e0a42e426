/*
 * Click handler that opens the system Settings screen through the ACTION_SETTINGS intent, started
 * from the camera activity and not for a result.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 *	摄像头打开设置的按钮事件监听的类
 */
class CameraSettingsClickListener implements View.OnClickListener {


	CameraSettingsClickListener(LaunchCameraActivity activity) {
		this.activity = activity;
	}

	final LaunchCameraActivity activity;
	//go to open the settings activity
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(intent);

	}
}
