package com.talnetra.app.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录：the app's folders on the external storage.
 */
public class FileOperateUtil {

	/**
	 * The folder rootDir on the external storage, or its picture folder (rootDir/image) for type
	 * 1; made when missing. The path ends with a separator, so a file name can follow it.
	 */
	public static String getFolderPath(Context context, int type, String rootDir) {
		// For example, root "shop" with type 1 gives "<external storage>/shop/image/". The path is
		// returned whether or not mkdirs succeeded.
		StringBuilder path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
				.append(File.separator).append(rootDir).append(File.separator);
		if (type == 1) {
			path.append("image").append(File.separator);
		}
		File folder = new File(path.toString());
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return path.toString();
	}
}
