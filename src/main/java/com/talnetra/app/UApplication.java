/*
 * Application subclass that, once per process, publishes itself and its application context
 * through static fields and records the ANDROID_ID as the device id. It stores the screen size,
 * density and a width scale in AppConfig, then starts preference storage and the image loader. The
 * static activity list is filled and emptied by screens as they are created and destroyed, so
 * other code can reach every open screen.
 */
package com.talnetra.app;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talnetra.www.FaFa;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城应用：清单里的 Application。继承 FaFa，所以 FaFa.getApp() 与 UApplication.instance 是同一个对象。
 * 启动时准备好存储、网络、图片加载、设备标识与屏幕尺寸。
 */
public class UApplication extends FaFa {

	public static UApplication instance;
	public static Context context;
	/**
	 * context, mainContext and appContext all point to the same application context, set in
	 * onCreate.
	 */
	public static Context mainContext;
	public static Context appContext;

	/** 设备标识（接口参数 deviceId / deviceCode） */
	public static String deviceId;
	public static String androidDeviceId;
	/** 启动页取得读取手机状态权限后写入 */
	public static String uniqueId;
	public static String userId;

	/** 商城界面栈：UBaseActivity 创建时加入（b），销毁时移除（a） */
	private static final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		mainContext = context;
		appContext = context;

		androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// deviceId starts as the ANDROID_ID; uniqueId and userId are not set here.
		deviceId = androidDeviceId;

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;
		AppConfig.density = metrics.density;
		// The scale is the screen width relative to a 750-pixel design width: a 1080-pixel-wide
		// screen gives 1.44, and a 720-pixel one gives 0.96.
		AppConfig.screenScale = metrics.widthPixels / 750f;

		try {
			PreferenceStore.init(this);
		} catch (Error initialisedBefore) {
			// a host that makes the Application more than once in one process (the test runner)
		}
		// The default configuration is built from this Application, so images can load from any
		// screen once onCreate has run.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static List<Activity> getActivities() {
		// Returns the live list itself, so callers see later additions and removals.
		return activities;
	}

	/** 界面销毁 */
	public static void removeActivity(Activity activity) {
		// ArrayList.remove takes out only the first matching entry; an activity that was never
		// added is ignored.
		activities.remove(activity);
	}

	/** 界面创建 */
	public static void addActivity(Activity activity) {
		// No duplicate check: adding the same screen twice keeps two entries.
		activities.add(activity);
	}
}
