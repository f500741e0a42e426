/*
 * Application subclass that keeps process-wide state in static fields. app points at the instance
 * set in onCreate, and the activity lists, the request-file table and the phrase list are shared
 * by every caller. Callers add and remove activities through the static helpers, and changeAppBg
 * records in a shared preferences file whether any screen is visible. The identity helpers read
 * the logged-in bare JID from that same file. Any static helper that touches app must not run
 * before onCreate has set it.
 */
package com.talnetra.www;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.talnetra.www.common.image.UILHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 发发（IM）应用：进程内唯一的 Application（com.talnetra.app.UApplication 继承它，清单里写的是 UApplication）。
 * 保存打开的界面、可见的界面、模块（搭配编辑器等）界面，正在收取的文件，以及会话间暂存的值。
 */
public class FaFa extends Application {

	private static FaFa app;

	/** 已创建的界面 */
	private static final List<Activity> activitys = new ArrayList<Activity>();
	/** 当前可见的界面，空时应用在后台 */
	private static final List<Activity> visibleActivitis = new ArrayList<Activity>();
	/** 一个模块（如搭配编辑）打开的界面，模块完成时一起关闭 */
	private static final List<Activity> createModuleActivitys = new ArrayList<Activity>();
	/** 正在请求的文件：文件ID -> 请求方 */
	private static final Hashtable<String, String> requestFiles = new Hashtable<String, String>();
	/** 常用语 */
	private static List<String> commonLanguege;

	private final Map<String, Object> values = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so that any getApp() call made by PubConst.init or the image loader returns
		// this instance.
		app = this;
		PubConst.init();
		// the IM screens' image loader, made on the main thread as UILHelper asks
		UILHelper.getImageLoader(this);
	}

	public static FaFa getApp() {
		return app;
	}

	public Object get(String key) {
		return values.get(key);
	}

	public Object remove(String key) {
		return values.remove(key);
	}

	public static List<Activity> getActivitys() {
		return activitys;
	}

	public static void addActivitys(Activity activity) {
		activitys.add(activity);
	}

	public static void removeActivitys(Activity activity) {
		activitys.remove(activity);
	}

	/** 关闭所有已创建的界面（列表由 clearActivitys 清空） */
	public static void closeActivitys() {
		// Iterates over a copy so the list can change during the loop, for example through
		// removeActivitys, without a ConcurrentModificationException; null or already-finishing
		// entries are skipped.
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public static void clearActivitys() {
		activitys.clear();
	}

	public static void addVisibleActivitis(Activity activity) {
		// Ignores duplicates, so a single removeVisibleActivitis call always takes an activity
		// out.
		if (!visibleActivitis.contains(activity)) {
			visibleActivitis.add(activity);
		}
	}

	public static void removeVisibleActivitis(Activity activity) {
		visibleActivitis.remove(activity);
	}

	public static void addCreateModuleActiviys(Activity activity) {
		createModuleActivitys.add(activity);
	}

	public static void removeModuleActivity(Activity activity) {
		createModuleActivitys.remove(activity);
	}

	/** 关闭模块打开的所有界面 */
	public static void removeAllCreateModuleActivitys() {
		for (Activity activity : new ArrayList<Activity>(createModuleActivitys)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared after the loop, so the module list is empty once this method returns.
		createModuleActivitys.clear();
	}

	/**
	 * Returns the live table; Hashtable methods are synchronized, so single get or put calls from
	 * several threads do not corrupt it.
	 */
	public static Hashtable<String, String> getRequestFiles() {
		return requestFiles;
	}

	/** 播放提示音 */
	public static void ring(int resId) {
		MediaPlayer player = MediaPlayer.create(app, resId);
		// create returns null when the resource cannot be played; in that case there is no sound
		// and nothing to release.
		if (player == null) {
			return;
		}
		// Each ring makes a new MediaPlayer, which is released here once playback completes.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}

	public static boolean isRelease() {
		return "release".equals(BuildConfig.BUILD_TYPE);
	}

	/** 初始化全局数据：常用语 */
	public static void initGlobalVariable() {
		// Needs app, which onCreate sets. The strings are copied into an ArrayList because
		// Arrays.asList is fixed-size, so callers can then add or remove phrases.
		commonLanguege = new ArrayList<String>(Arrays.asList(app.getResources().getStringArray(R.array.common_languege)));
	}

	public static List<String> getCommonLanguege() {
		// Loaded lazily on the first call, then reused.
		if (commonLanguege == null) {
			initGlobalVariable();
		}
		return commonLanguege;
	}

	/**
	 * 当前登录用户的 bare JID：SettingsManager 把它存在 fafa_user_settings 的 key_bare 下。
	 * (FaFa reads the file itself: SettingsManager needs the whole IM side to compile.)
	 */
	public static String getCurrentBare() {
		return userSettings().getString("key_bare", null);
	}

	/** 带资源的完整 JID：XmppManager 以资源 FaFaAndroid 登录 */
	public static String getCurrentJid() {
		String bare = getCurrentBare();
		// For example, a stored bare JID of "u1@host" gives "u1@host/FaFaAndroid"; with nothing
		// stored, the result is null.
		return bare == null ? null : bare + "/FaFaAndroid";
	}

	/** 可见界面变化后记下应用是否在后台（没有可见界面），SettingsManager.isAppBg 读 key_is_bg */
	public static void changeAppBg() {
		// For example, once the last visible activity is removed the list is empty and "1" is
		// stored; commit writes synchronously.
		userSettings().edit().putString("key_is_bg", visibleActivitis.isEmpty() ? "1" : "0").commit();
	}

	private static SharedPreferences userSettings() {
		// MODE_MULTI_PROCESS makes the file be re-read when another process has changed it.
		return app.getSharedPreferences("fafa_user_settings", Context.MODE_MULTI_PROCESS);
	}
}
