/*
 * Decodes images from files or content URIs, scaling them down and turning them upright from their
 * EXIF orientation. It also saves bitmaps as files under a fixed external-storage folder and
 * registers each one in the MediaStore. The save methods first drop any MediaStore row with the
 * same file path, then write and close the stream, then insert a fresh row via
 * writeToContentProvider and record the URI-to-path pair with MediaUtils.putPath. Every public
 * method catches its exceptions and reports failure by returning null or by doing nothing.
 */
package com.talnetra.app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.talnetra.app.media.MediaUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
	private final static String TAG = BitmapUtils.class.getSimpleName();

	/**
	 * Picks a decode divisor from the bounds in options, which must already hold outWidth and
	 * outHeight. It stays 1 unless both sides exceed the request; otherwise the smaller of the two
	 * ratios plus 0.5 is rounded. Example: 4000x3000 requested at 1000x750 gives ratios 4.0 and
	 * 4.0, so round(4.5) = 5.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;

		final int width = options.outWidth;
		final int height = options.outHeight;

		if (width > reqWidth && height > reqHeight) {

			final float heightRatio = (float) height / (float) reqHeight;
			final float widthRatio = (float) width / (float) reqWidth;
			inSampleSize = (int) Math.round(Math.min(widthRatio, heightRatio) + 0.5);
		}

		LogUtils.debug(TAG + " reqWidth = " + reqWidth + " reqHeight = " + reqHeight);
		LogUtils.debugSkipNulls(TAG + " width = " + width + " height = " + height, " inSampleSize = " + inSampleSize);

		return inSampleSize;
	}

	/**
	 * Returns null instead of throwing when the resolver cannot open or decode the URI.
	 */
	public static Bitmap loadBitmap(Context context, Uri uri) {
		Bitmap bitmap = null;

		try {
			bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap decodeSampledBitmap(Context context, String path, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;

		try {
			int orientation = 0;
			
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight without allocating pixels, so the
			// sample size can be worked out before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			// Must be reset, or the second decodeFile would again return only bounds and no
			// bitmap.
			options.inJustDecodeBounds = false;
 

			try {
				ExifInterface ei = new ExifInterface(path);
				int exifOrientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				LogUtils.debugSkipNulls(TAG, " ExifInterface ori ", String.valueOf(exifOrientation));

				// For the 90 and 270 degree tags the bounds are swapped, so the requested size is
				// compared with the upright image; a stored 4000x3000 photo tagged ROTATE_90 is
				// treated as 3000x4000. Other tags, including 180 and flips, leave the bitmap
				// unrotated.
				switch (exifOrientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					orientation = 90;
					int temp = options.outWidth;
					options.outWidth = options.outHeight;
					options.outHeight = temp;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					orientation = 270;

					temp = options.outWidth;
					options.outWidth = options.outHeight;
					options.outHeight = temp;
					break;
				default:
					break;
				}

			} catch (Exception ex) {
				// An unreadable EXIF block is not fatal: the image is decoded as stored, with
				// orientation left at 0.
				ex.printStackTrace();
			}
			
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
 

			bitmap = BitmapFactory.decodeFile(path, options);

			// Rotation builds a new filtered bitmap and recycles the decoded one, so only the
			// upright copy is returned. A null decode result here throws, and the outer catch
			// turns that into a null return.
			if (orientation != 0) {
				Log.d(TAG, "loadBitmap digree = " + orientation);
				Matrix matrix = new Matrix();
				matrix.setRotate(orientation);
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
				bitmap = rotated;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Registers a file that has already been written with the MediaStore. The path is parsed and
	 * decoded as a Uri so percent escapes become plain characters. Type 0 records image/jpeg and
	 * any other value records image/png, with the modification time in seconds. Rows go to the
	 * external table when external storage is mounted and to the internal one otherwise.
	 */
	private static Uri writeToContentProvider(String path, int type, Context context) {
		Log.d(TAG, "writeToContextProvider path = " + path);
		Uri path1 = Uri.parse(path);
		String encodedPath = path1.getEncodedPath();
		Log.d(TAG, "path1 is " + encodedPath);
		if (encodedPath != null) {
			encodedPath = Uri.decode(encodedPath);
		}

		Log.d(TAG, "writeToContextProvider path = " + encodedPath);

		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.Media.DATA, encodedPath);
		if (type == 0) {
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		} else {
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		}
		values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);

		ContentResolver cr = context.getContentResolver();
		String t = Environment.getExternalStorageState();

		String where = MediaStore.Images.Media.DATA + "=" + "'" + encodedPath + "'";
		Log.d(TAG, "writeToContextProvider wehre = " + where);
		if (t.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI path = " + encodedPath);
			Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI uri = " + uri);

			return uri;
		} else {
			Log.d(TAG, "writeToContextProvider INTERNAL_CONTENT_URI path = " + encodedPath);
			return cr.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
		}
	}

	/**
	 * Writes p_bm into the folder as p_fileFullPath plus ".jpg", as JPEG at quality 100 for p_oft
	 * 0 or as PNG for 1, and returns the new MediaStore URI. The bitmap is recycled after writing,
	 * so callers must not draw it afterwards.
	 */
	public static Uri saveBitmap(String p_fileFullPath, Bitmap p_bm, int p_oft, Context context) {
		try {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/youfan");
			if (!file.exists()) {
				file.mkdirs();
			}

			String p_fullPath = file.getAbsolutePath() + "/" + p_fileFullPath + ".jpg";
			Uri uri = null;

			// Removing the old row first keeps the later insert from leaving two MediaStore
			// entries for one file.
			deleteFromMediaStore(p_fullPath, context);
			FileOutputStream fOut = new FileOutputStream(p_fullPath);
			BufferedOutputStream bos = new BufferedOutputStream(fOut);
			// A p_oft other than 0 or 1 compresses nothing, which leaves an empty file.
			if (p_oft == 0) {
				p_bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			} else if (p_oft == 1) {
				p_bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			}
			bos.flush();
			bos.close();

			if (p_bm != null) {
				if (!p_bm.isRecycled()) {
					p_bm.recycle();
				}
			}

			uri = writeToContentProvider(p_fullPath, p_oft, context);
			// A null insert result makes toString throw, and the catch turns that into a null
			// return.
			MediaUtils.putPath(uri.toString(), p_fullPath);
			return uri;
		} catch (Exception ex) {
			try {
				Log.e("BitmapUtil", "saveBitmap error");

				ex.printStackTrace();

			} catch (Exception de) {
			}
		}
		return null;
	}
	
	
	/**
	 * Paths containing "content" are treated as content URIs: the MediaStore row is deleted, then
	 * the file at the path given by MediaUtils.resolvePath is removed if that path is non-empty.
	 * Any other string is deleted as a plain file. A null path throws and is only logged.
	 */
	public static void deleteImage(String path, Context context){
	    try{
	    if(path.contains("content")){
	      context.getContentResolver().delete(Uri.parse(path), null, null);

	      path = MediaUtils.resolvePath(context, path);
	      
	      if(!UUtil.isNullOrEmpty(path)){
	        File f = new File(path);
	        f.delete();
	      }
	    }
	    else {
	      File f = new File(path);
	      f.delete();
	    }
	    }catch(Exception e){
	      e.printStackTrace();
	      LogUtils.error(e.getMessage());
	    }
	  }

	/**
	 * Same flow as saveBitmap, but it compresses at quality 80 and leaves p_bm alive, so the
	 * caller keeps ownership of the bitmap.
	 */
	public static Uri saveBitmapCompressed(String p_fileFullPath, Bitmap p_bm, int p_oft, Context context) {

		try {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/youfan");
			if (!file.exists()) {
				file.mkdirs();
			}

			String p_fullPath = file.getAbsolutePath() + "/" + p_fileFullPath + ".jpg";
			Uri uri = null;

			deleteFromMediaStore(p_fullPath, context);

			FileOutputStream fOut = new FileOutputStream(p_fullPath);
			BufferedOutputStream bos = new BufferedOutputStream(fOut);
			if (p_oft == 0) {
				p_bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			} else if (p_oft == 1) {
				p_bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			}
			bos.flush();
			bos.close();
			uri = writeToContentProvider(p_fullPath, 0, context);
			MediaUtils.putPath(uri.toString(), p_fullPath);
			return uri;
		} catch (Exception ex) {
			try {
				Log.e("BitmapUtil", "saveBitmap error");
				ex.printStackTrace();

			} catch (Exception de) {
			}
		}

		return null;
	}

	/**
	 * Deletes external MediaStore image rows whose DATA column equals the given path, which is
	 * passed as a bound argument; deleting zero rows is normal when the file was never registered.
	 */
	private static void deleteFromMediaStore(String processImagePath, Context context) {
		String filePath = processImagePath;
		String where = MediaStore.Images.Media.DATA + "=?";
		int resultCode = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[] { filePath });
		Log.d(TAG, "delete resultCode = " + resultCode);
	}

}
