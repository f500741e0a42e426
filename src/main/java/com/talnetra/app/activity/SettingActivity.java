/*
 * Settings screen with audio and shock switches, cache size and clearing, an about page, a
 * feedback web page and logout. initViews loads the stored SettingVo into the switches before
 * binding listeners, then starts a background cache-size task. Clearing the cache and logging out
 * each go through a confirm dialog whose listeners call back into the activity. Logout clears
 * stored user data, resets the tab index, posts EventBus payloads and finishes. onResume shows the
 * logout button only while logged in.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.EmptyPayload;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.SettingVo;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

public class SettingActivity extends UBaseActivity implements View.OnClickListener {

	SwitchCompat audioSwitch;
	SwitchCompat shockSwitch;
	private LinearLayout cacheLayout;
	private LinearLayout aboutLayout;
	private LinearLayout shareLayout;
	private TextView logoutButton;

	private TextView versionText;
	TextView cacheSizeText;

	SettingVo settings;
	LoadingDialog loadingDialog;

	/**
	 * Bound after loadSettings, so the initial setChecked calls do not reach these listeners.
	 */
	private void bindListeners() {
		cacheLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		audioSwitch.setOnCheckedChangeListener(new SettingAudioCheckListener(this));
		shockSwitch.setOnCheckedChangeListener(new SettingShockCheckListener(this));
	}

	/**
	 * Untitled confirm dialog at 85% of the width; each button's listener receives the dialog
	 * itself.
	 */
	private void showCacheDialog() {
		GeneralDialog generalDialog = new GeneralDialog(this);
		generalDialog.isTitleShow(false);
		generalDialog.widthScale(0.85f);
		generalDialog.setContent("");
		generalDialog.setPositiveButton("", new SettingClearCacheConfirmListener(this, generalDialog));
		generalDialog.setNegativeButton("", new SettingCancelListener(this, generalDialog));
		generalDialog.show();
	}

	private void openAbout() {
		startActivity(new Intent(SettingActivity.this, ActAbout.class));
	}

	private void shareApp() {
		IntentNavigator.openWebPage(this, AppConfig.feedbackUrl, getString(R.string.app_name), null);
	}

	private void showLogoutDialog() {
		GeneralDialog generalDialog = new GeneralDialog(this);
		generalDialog.isTitleShow(false);
		generalDialog.widthScale(0.85f);
		generalDialog.setContent("确定要退出当前登录的账号吗?");
		generalDialog.setPositiveButton("", new SettingLogoutListener(this, generalDialog));
		generalDialog.setNegativeButton("", new SettingDismissListener(this, generalDialog));
		generalDialog.show();
	}

	/**
	 * Stored user and settings data are removed and Navigator started before isLogin is cleared
	 * and EmptyPayload posted; finish comes last.
	 */
	final void logout() {
		clearUserData();
		AppConfig.isLogin = false;
		EventBus.getDefault().post(new EmptyPayload());
		UUtil.showCenterToast(SettingActivity.this, "退出账号成功!");
		finish();
	}

	private void loadCacheSize() {
		// Shows the loading string in the size label, then starts CacheSizeTask with this
		// activity.
		cacheSizeText.setText(getString(R.string.loading));
		new CacheSizeTask(this).execute();
	}

	private void loadSettings() {
		settings = PreferenceStore.getInstance().getStoredObject(SettingVo.class, SettingVo.class);
		// With no stored SettingVo both switches start off. The audio flag also sets the music
		// stream mute: true mutes it and false unmutes it.
		boolean audioMute = settings == null ? false : settings.openAudio;
		boolean shockOn = settings == null ? false : settings.openShock;

		audioSwitch.setChecked(audioMute);
		shockSwitch.setChecked(shockOn);

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, audioMute ? true : false);
	}

	private void clearUserData() {
		// Both the user and the settings objects are removed, so the switches read as off the next
		// time this screen loads.
		PreferenceStore.getInstance().removeStoredObject(UserVo.class);
		PreferenceStore.getInstance().removeStoredObject(SettingVo.class);

		// Resets the current tab index to 0 and broadcasts it in an IndexPayload.
		AppConfig.currentIndex = 0;
		EventBus.getDefault().post(new IndexPayload(AppConfig.currentIndex));
		new Navigator().onStart(SettingActivity.this);
	}

	public void initTitleBar() {
		TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.titlebar);
		titleBar.setTitle(getString(R.string.set_setting));
		titleBar.setActionBtn0Visibility(View.GONE);
		titleBar.setActionBtn1Visibility(View.GONE);
	}

	public void initViews() {
		audioSwitch = (SwitchCompat) findViewById(R.id.audioCheck);
		shockSwitch = (SwitchCompat) findViewById(R.id.shockCheck);
		cacheLayout = (LinearLayout) findViewById(R.id.cacheLayout);
		aboutLayout = (LinearLayout) findViewById(R.id.aboutLayout);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		logoutButton = (TextView) findViewById(R.id.logoutButton);
		versionText = (TextView) findViewById(R.id.versionText);
		cacheSizeText = (TextView) findViewById(R.id.cacheSizeText);

		versionText.setText("" + UUtil.getVersionName(this));

		loadSettings();
		bindListeners();
		loadCacheSize();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cacheLayout:
			showCacheDialog();
			break;
		case R.id.aboutLayout:
			openAbout();
			break;
		case R.id.shareLayout:
			shareApp();
			break;
		case R.id.logoutButton:
			showLogoutDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		initTitleBar();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the button follows a login or logout made on another screen.
		if (UserHelper.checkLogin(SettingActivity.this, false)) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
	}
}
