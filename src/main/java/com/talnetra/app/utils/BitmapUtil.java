package com.talnetra.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.talnetra.app.util.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具：the bitmap helpers under the name the share and picture code imports. Reading a
 * picture is util.BitmapUtils' work; saving writes a plain file and hands back its path.
 */
public class BitmapUtil {

	public static Bitmap getBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Both readers are passed straight to util.BitmapUtils.
	 */
	public static Bitmap getBitmapFromUri(Context context, Uri uri) {
		return BitmapUtils.loadBitmap(context, uri);
	}

	public static Bitmap getBitmapinSampleSizeFromPath(Context context, String path, int width, int height) {
		return BitmapUtils.decodeSampledBitmap(context, path, width, height);
	}

	/**
	 * Writes the bitmap to youfan/name.jpg (format 0) or youfan/name.png (format 1) on the external
	 * storage, replacing an older file of that name; returns its path, or null when it can't be
	 * written.
	 */
	public static String saveBitmap(String name, Bitmap bitmap, int format) {
		// mkdirs is not checked. If the folder can't be made, opening the file throws and the
		// method returns null.
		File folder = new File(Environment.getExternalStorageDirectory(), "youfan");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Any format other than 1 is written as JPEG.
		File file = new File(folder, name + (format == 1 ? ".png" : ".jpg"));
		try {
			// FileOutputStream truncates an existing file of the same name.
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
			// For PNG the quality value of 100 has no effect, because PNG is lossless.
			bitmap.compress(format == 1 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.e("BitmapUtil", "saveBitmap error", e);
			return null;
		}
	}
}
