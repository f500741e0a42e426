package com.talnetra.app.util;

import android.content.Context;

import com.talnetra.app.manager.GuideManager;

/**
 * One-time guides: each key answers true once, the first time it is asked (kept among
 * GuideManager's guided names).
 */
public class GuideHelper {

	/**
	 * Marks the key as guided before returning true, so any later call returns false, even if the
	 * caller never showed the guide.
	 */
	public static boolean isFirstTime(Context context, String key) {
		GuideManager guides = new GuideManager();
		if (guides.activityIsGuided(context, key)) {
			return false;
		}
		// Stored on this first ask; a new GuideManager per call keeps no state of its own between
		// calls.
		guides.setIsGuided(context, key);
		return true;
	}

	/** Whether the guide under this key is still to be shown; asking uses it up. */
	public static boolean isShown(Context context, String key) {
		return isFirstTime(context, key);
	}
}
