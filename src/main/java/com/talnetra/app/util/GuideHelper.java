package com.talnetra.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One-time guides: each key answers true once, the first time it is asked.
 */
public class GuideHelper {
	private static final String PREFS_NAME = "guide_helper";

	public static boolean isFirstTime(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean first = prefs.getBoolean(key, true);
		if (first) {
			prefs.edit().putBoolean(key, false).apply();
		}
		return first;
	}

	/** Whether the guide under this key is still to be shown; asking uses it up. */
	public static boolean isShown(Context context, String key) {
		return isFirstTime(context, key);
	}
}
