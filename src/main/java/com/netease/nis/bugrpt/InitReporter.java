/*
 * Builds and sends a once-a-day start-up report describing the app and the device. A lazily
 * created singleton holds the Context; init stores it and, if the date saved in the "InitTag"
 * preferences is not today, hands a request from buildInitRequest to an InitReportThread, which
 * uploads it and records the date. The request is a form body with two fields: head, from
 * CrashUploader.buildHeadJson with the app id from CrashHandler, and data, the JSON from
 * buildInitInfo. Each method catches its own exceptions and falls back to false, an empty string
 * or "{}".
 */
package com.netease.nis.bugrpt;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 启动数据上报
 */
public final class InitReporter {
	/**
	 * 数据保存上下文
	 */
	Context context = null;
	/**
	 * 初始化单例
	 */
	private static InitReporter instance = null;
	/**
	 * 请求头中的isencoded标记
	 */
	private static boolean initialized = false;
	

	/**
	 * 获取InitReporter上报单例
	 * @return InitReporter上报单例
	 */
	public static InitReporter getInstance() {
		// Created on the first call; later calls return the same object along with the context
		// stored in it.
		if (instance == null) {
			instance = new InitReporter();
		}
		return instance;
	}

	/**
	 * 初始化
	 * @param context 启动上报数据保存上下文
	 */
	private void init(Context context) {
		// A null context is ignored, leaving any earlier context in place.
		if (context != null) {
			this.context = context;
			// 判断今天是否已上报，如未上报，进行上报
			if (!isInitToday()) {
				// The request is built on the calling thread; only the network upload runs on the
				// new thread.
				new InitReportThread(this, buildInitRequest()).start();
			}
		}
	}
	
	
	/**
	 * 保存初始化上报时间
	 */
	private void saveInitDate() {
		try {
			SharedPreferences sp = context.getSharedPreferences("InitTag",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor spEdit = sp.edit();
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			// Uses the same file, key and date format as isInitToday, so the saved value matches
			// for the rest of the current local day.
			spEdit.putString("date", dateFormat.format(cal.getTime()));
			spEdit.commit();
		} catch (Exception ex) {
		}
	}
	

	
	/**
	 * 拼装初始化上报内容
	 * @return 格式化后的上报内容
	 */
	private String buildInitInfo() {
		JSONObject object = new JSONObject();
		try {
			new AppInfoUtil();
			String appver = AppInfoUtil.getAppVersion(context);
			String appname = AppInfoUtil.getAppName(context);
			String packageName = context.getPackageName();
			// 拼装设备信息
			DeviceInfo di = new DeviceInfo();
			String imei = di.getImei(context);
			String osVersion = di.getOsVersion();
			// Masks the screen-size bits of screenLayout; sizes 3 and up are the large and
			// extra-large classes, which are reported as Tablet.
			boolean isTablet = (context.getResources().getConfiguration().screenLayout & 15) >= 3;
			String device = isTablet ? "Tablet" : "phone";
			String model = di.getModel();
			String company = DeviceInfo.getManufacturer();
			String macAdress = di.getMacAddress(context);
			String networkType = DeviceInfo.getNetworkType(context);
			String carrierName = DeviceInfo.getCarrierName(context);
			String daid = di.getDeviceHash(context);
			String androidID = di.getAndroidId(context);
			
			
			// Every value is read before any put, so an exception from any getter leaves the
			// object empty and the method returns "{}".
			object.put("appname", appname);
			object.put("appver", appver);
			object.put("packagename", packageName);
			object.put("imei", imei);
			object.put("mac", macAdress);
			object.put("daid", daid);
			object.put("android_id", androidID);
			object.put("os", "Android");
			object.put("osversion", osVersion);
			object.put("device", device);
			object.put("model", model);
			object.put("company", company);
			object.put("carrier", carrierName);
			object.put("network", networkType);
		} catch (Exception ex) {
			
		}
		return object.toString();
	}

	/**
	 * 今天是否已经上报过初始化信息
	 * @return 是否已经上报
	 */
	final boolean isInitToday() {
		boolean ret = false;
		try {
			SharedPreferences sp = context.getSharedPreferences("InitTag",
					Context.MODE_PRIVATE);
			String initDate = sp.getString("date", "");
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			String currentDate = dateFormat.format(cal.getTime());
			// A stored date from an earlier day, or the empty default when nothing was saved,
			// gives false; only an exact match with today's formatted date gives true.
			if (initDate.equals(currentDate))
				ret = true;
		} catch (Exception ex) {
		}
		return ret;
	}


	/**
	 * 构建初始化上报请求
	 * 
	 * @return 初始化信息
	 */
	final String buildInitRequest() {
		String initRequest = "";
		try {

			Map<String, String> initInfoMap = new HashMap<String, String>();
			String headStr = CrashUploader.buildHeadJson(CrashHandler.getInstance().getAppID(),initialized);
			String bodyStr = buildInitInfo();
			// head and data travel as separate form fields, each URL-encoded as UTF-8 by
			// encodeParams.
			initInfoMap.put("head", headStr);
			initInfoMap.put("data", bodyStr);
			new StringBuilder("initinfo:").append(initInfoMap.toString());
			// If encoding fails the request stays an empty string, and init still passes it to the
			// upload thread.
			initRequest = CrashUploader.encodeParams(
					initInfoMap, "UTF-8");
		} catch (Exception ex) {

		}
		return initRequest;
	}

	/**
	 * 构造函数
	 */
	private InitReporter() {

	}
}
