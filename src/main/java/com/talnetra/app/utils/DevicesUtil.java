/*
 * Maps the lowercased device model to a small enum of device types and also returns the raw model
 * name.
 */
package com.talnetra.app.utils;

import com.talnetra.app.util.LogUtils;

import android.os.Build;

public class DevicesUtil {
	public enum ModeType{
		xiaomi,
		meizu,
		other,
	};
	
	private static final String TAG = DevicesUtil.class.getSimpleName();
	
	public static ModeType getDeviceType(){
		String type = Build.MODEL.toLowerCase();
		LogUtils.debugParts(TAG," getDeviceType = ",type);
		ModeType result = ModeType.other;
		// This is a substring match, so any model whose name contains "mi" anywhere yields xiaomi.
		if(type.contains("mi")){
			result = ModeType.xiaomi;
		}
		return result;
	}
	
	public static String getDeviceModeName(){
		return Build.MODEL;
	}
}
