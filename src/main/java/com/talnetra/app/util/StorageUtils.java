/*
 * Builds the app folder path under primary external storage, ending in a slash.
 */
package com.talnetra.app.util;

import android.os.Environment;

public class StorageUtils {
	public static String getAppDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/youfan/";
	}
}
