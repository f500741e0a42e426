/*
 * Names a 3GP recording file, then registers the finished video and a JPEG frame taken from it in
 * the MediaStore. The constructor fixes the record path once from a timestamp; getRecordPath,
 * writeVideoToMediaStore and saveThumbnail all read that path, so the last two belong after the
 * recording is on disk. saveThumbnail clears the path when no frame can be extracted, which makes
 * a later saveThumbnail return null and a later writeVideoToMediaStore throw a
 * NullPointerException at the display-name step.
 */
package com.talnetra.app.media.uttils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.util.Log;

import com.talnetra.app.media.MediaUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileVideoHander {

	private static final String TAG = FileVideoHander.class.getSimpleName();

	private int mOrientation = 0;

	private String mRecordPath;

	private CamcorderProfile mCameraCamcorderProfile;

	private Context mContext;


	public FileVideoHander(Context context, CamcorderProfile profile,int orientation) {
		mContext = context;
		mCameraCamcorderProfile = profile;
		mOrientation = orientation;
		// Kind 3 with the fixed subfolder name gives the video folder; the file is named video
		// plus a timestamp name ending in .3gp.
		String path = MediaUtils.buildMediaPath(mContext,3, "youfan");
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs(); 
		}
		String name = "video" + MediaUtils.createTimestampName(".3gp");
		mRecordPath = path + File.separator + name;
	}

	public String getRecordPath(){
		return mRecordPath;
	}
	
	/**
	 * 把视频插入到系统数据库中去
	 */
	public Uri writeVideoToMediaStore() {
		Log.d(TAG, "writeToContextProvider path = " + mRecordPath + " width = "
				+ mCameraCamcorderProfile.videoFrameWidth
				+ " height ＝ " + mCameraCamcorderProfile.videoFrameHeight + " mOrientation = " + mOrientation);

		ContentValues values = new ContentValues(9);
		values.put(Media.DATA, mRecordPath);
		values.put(Media.MIME_TYPE, "video/3gpp");
		values.put(Media.WIDTH, mCameraCamcorderProfile.videoFrameWidth);
		values.put(Media.HEIGHT, mCameraCamcorderProfile.videoFrameHeight);
		// Display name is the text after the last '/', e.g. /a/b/clip.3gp gives clip.3gp; a path
		// without '/' keeps the whole string.
		values.put(Media.DISPLAY_NAME, mRecordPath.substring(mRecordPath.lastIndexOf('/') + 1));
		values.put("orientation", mOrientation);
		// Resolution is stored as text, e.g. width 640 and height 480 give 640x480.
		values.put(Media.RESOLUTION, Integer.toString(mCameraCamcorderProfile.videoFrameWidth)+"x"
			+Integer.toString(mCameraCamcorderProfile.videoFrameHeight));
		// Size is read from disk at call time; File.length gives 0 for a missing file, so a call
		// before the recording is written stores 0.
		values.put(Media.SIZE, new File(mRecordPath).length());
		// MediaStore date columns are in seconds, hence the division by 1000.
		long dateTaken = System.currentTimeMillis() / 1000;
		values.put(Media.DATE_MODIFIED, dateTaken);
		

		Uri uri = null;
		final ContentResolver contentResolver = mContext.getContentResolver();

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI path = "
					+ mRecordPath);
			uri = contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values);
			Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI uri = "
					+ uri);
		} else {
			Log.d(TAG, "writeToContextProvider INTERNAL_CONTENT_URI path = "
					+ mRecordPath);
			uri = contentResolver.insert(Media.INTERNAL_CONTENT_URI, values);
		}
		return uri;

	}
	
	/**
	 * 将视频帧插入到系统数据库中去
	 */
	public Bitmap saveThumbnail() throws FileNotFoundException, IOException {
		if (mRecordPath==null) {
			return null;
		}
		@SuppressWarnings("deprecation")
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mRecordPath,MediaStore.Video.Thumbnails.MINI_KIND);
		// No frame means no thumbnail file is written and no row is inserted.
		if (bitmap==null) {
			mRecordPath = null;
			return null;
		}
		
		String thumbnailPath = MediaUtils.buildMediaPath(mContext,2,"test");
		
		File fileThumbnailPath = new File(thumbnailPath);
		if (!fileThumbnailPath.exists()) {
			fileThumbnailPath.mkdirs();
		}
		
		File videoFile = new File(mRecordPath);
		
		// replace swaps every occurrence of 3gp in the name, e.g. video123.3gp becomes
		// video123.jpg.
		File thumbnailFile = new File(fileThumbnailPath + File.separator+ videoFile.getName().replace("3gp", "jpg"));
		
		BufferedOutputStream bufferos = new BufferedOutputStream(new FileOutputStream(thumbnailFile));
		
		// Written at full JPEG quality; the returned Bitmap is not recycled here, so the caller
		// owns it.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferos);
		
		bufferos.flush();
		bufferos.close();
		
		writeThumbnailToContextProvider(thumbnailFile.getAbsolutePath());
		
		return bitmap;
	}
	
	/**
	 * 将缩略图写入到contentprovider当中去
	 * 
	 * @param path
	 */
	public Uri writeThumbnailToContextProvider(String path) {
		
		Log.d(TAG, "writeToContextProvider path = " + path);

		// Only the path and MIME type are set, so the image row carries no size and no link to the
		// video row.
		ContentValues values = new ContentValues(2);

		values.put(MediaStore.Images.Media.DATA, path);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

		Uri uri = null;
		final ContentResolver contentResolver = mContext.getContentResolver();

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI path = "
					+ path);
			uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI uri = "
					+ uri);
		} else {
			Log.d(TAG, "writeToContextProvider INTERNAL_CONTENT_URI path = "
					+ path);
			uri = contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
		}

		return uri;
	}
}
