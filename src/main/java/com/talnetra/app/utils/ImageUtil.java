/*
 * Handles local image files. It tells whether a URI or string looks like a network address,
 * shrinks images by re-encoding them as JPEG at falling quality until they fit a size limit in KB,
 * resolves content URIs to file paths, and saves byte data into an app folder before registering
 * it with the media store. The Context overload of compressImage chains convertFilePath, the
 * quality loop and a file write named by timestamp. saveImageToGallery chains a file write with
 * writeThumbnailToContextProvider. Both take their folder from FileOperateUtil.getFolderPath with
 * FOLDER.
 */
package com.talnetra.app.utils;

import com.talnetra.app.util.LogUtils;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.talnetra.app.media.FileOperateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {
	private static final String TAG = ImageUtil.class.getSimpleName();
	public static final String FOLDER = "youfan";
	
	/**
	 * 判断该图片地址是否为网络地址
	 * @param uri
	 * @return
	 */
	public static boolean checkIsNetworkUri(Uri uri) {
		boolean bRes = false;
		if (uri != null && uri != Uri.EMPTY) {
			String urlStr = uri.toString().toLowerCase();
			// This is a substring test, not a scheme test: text containing "http" or "ftp"
			// anywhere counts as network, and any "https" match is already caught by "http".
			if (urlStr.contains("http") || urlStr.contains("ftp") 
					|| urlStr.contains("https")) {
				bRes = true;
			}
		}
		return bRes;
	}
	
	
	/**
	 * Uses the same substring rule as the Uri version. Null or empty input gives false.
	 */
	public static boolean checkIsNetworkUri(String urlStr) {
		boolean bRes = false;
		if (urlStr != null) {
			String tmpUrlStr = urlStr.toString().toLowerCase();
			if (tmpUrlStr.contains("http") || tmpUrlStr.contains("ftp") 
					|| tmpUrlStr.contains("https")) {
				bRes = true;
			}
		}
		return bRes;
	}
	
	/**
	 * 压缩文件
	 * @param imagPath
	 * @param imaWight 最大限制大小(KB)
	 * @return
	 */
	public static Bitmap compressImage(String imagPath, int imaWight){
		LogUtils.debugParts(TAG + " compressImage " + imagPath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap image = BitmapFactory.decodeFile(imagPath);
		if (image == null) {
			return null;
		}
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
		// The first encode is at quality 100, and the loop retries at 90, 80 and so on down to 0.
		// It stops once the whole-KB size, rounded down by integer division, is within the limit,
		// or after the quality-0 pass. Example: limit 200, 100 gives 512 KB, 90 gives 300 KB, 80
		// gives 190 KB, so the loop stops on the 80 result.
		int options = 90;
		LogUtils.debugParts(TAG + " compressImage length = " + baos.toByteArray().length);
		while( baos.toByteArray().length / 1024 > imaWight && options >= 0) {  //循环判断压缩后图片是否大于限制大小,大于继续压缩		
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		LogUtils.debugParts(TAG + " compressImage result length = " + baos.toByteArray().length);
		// toByteArray gives a copy, so resetting baos below does not empty this stream.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		if (baos != null){
			baos.reset();
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The source bitmap is recycled before decoding, so the returned bitmap is a fresh decode
		// of the compressed JPEG and the only one the caller gets.
		if (image != null && !image.isRecycled()) {
			image.recycle();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片赋值到bm的
		return bitmap;
	}
	
	
	/**
	 * 压缩图片
	 * @param localImage
	 * @param maxlength 最大限制大小(KB)
	 */
	public static String compressImage(Context mContext, String localImage, int maxlength){
		// Takes a URI string, compresses the image it points to, and writes it to a .jpg named by
		// timestamp. It returns that path even when the write throws, because the error is only
		// printed, and returns null only when the source cannot be decoded.
		String filePath = convertFilePath(mContext, Uri.parse(localImage));//转换文件路径
		LogUtils.debugParts(TAG + " compressImage filePath = " + filePath);
		// The file name is the current time to the second in yyyyMMddHHmmss form.
		SimpleDateFormat formatTime = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String fileName = formatTime.format(date);
		String newpath = FileOperateUtil.getFolderPath(mContext, 1, FOLDER);
		// The folder path is concatenated directly, so it must end with a separator for the file
		// to land inside that folder.
		String fullPath = newpath + fileName + ".jpg";
		LogUtils.debugParts(TAG + " compressImage " + localImage);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap image = BitmapFactory.decodeFile(filePath);
		if (image == null) {
			return null;
		}
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
		int rete = 90;
		LogUtils.debugParts(TAG + " compressImage length = " + baos.toByteArray().length);
		while( baos.toByteArray().length / 1024 > maxlength && rete >= 0) {  //循环判断压缩后图片是否大于限制大小,大于继续压缩		
			baos.reset();//重置baos即清空baos
			// Replacing the stream makes each pass start from an empty buffer.
			baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, rete, baos);//这里压缩options%，把压缩后的数据存放到baos中
			rete -= 10;//每次都减少10
		}
		LogUtils.debugParts(TAG + " compressImage result length = " + baos.toByteArray().length);
		if (image != null && !image.isRecycled()) {
			image.recycle();
		}

		FileOutputStream m_fileOutPutStream = null;
		try {
			m_fileOutPutStream = new FileOutputStream(fullPath);
			m_fileOutPutStream.write(baos.toByteArray(), 0, baos.toByteArray().length);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (m_fileOutPutStream != null) {
			try {
				m_fileOutPutStream.flush();
				m_fileOutPutStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		LogUtils.debugParts(TAG + " compressImage result filePath = " + fullPath);
		return fullPath;
	}
	
	/**
	 * 转换uri
	 * @param mContext
	 * @param uri
	 * @return
	 */
	public static String convertFilePath(Context mContext, Uri uri) {
		// Starts empty, so a failed content query returns "" rather than null.
		String filePath = "";

		if (uri != null && "content".equals(uri.getScheme())) {
			Cursor cursor = null;
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			try {
				// For content URIs, the path is read from the media store DATA column of the first
				// row returned.
				cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
				cursor.moveToFirst();
				filePath = cursor.getString(0);
			} catch (Exception e){
				e.printStackTrace();
			} finally{
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		} else {
			// Any non-content URI, such as a file URI, uses the URI's path part directly.
			filePath = uri.getPath();
		}

		if (filePath.contains("file://")){
			File file = new File(filePath);
			filePath = file.getAbsolutePath();
		}
		return filePath;
	}
	
	
	/**
	 * Writes bytes that are already encoded, unchanged, to "<folder><millis>.jpg" and then
	 * registers the file with the media store. Any failure is only printed.
	 */
	public static void saveImageToGallery(Context context, byte[] data) {  
		String newpath = FileOperateUtil.getFolderPath(context, 1, FOLDER);
		String fullPath = newpath + System.currentTimeMillis() + ".jpg"; 
	    File file = new File(fullPath);  
	    Log.d(TAG, "bitmap save begin " + fullPath);
	    try {  
	        // 打开文件输出流  
	        FileOutputStream fos = new FileOutputStream(file);       
	        Log.d(TAG, "bitmap save compress finish length = " + data.length);  
	        fos.write(data,0,data.length);
	        // 刷新文件流  
	        fos.flush();
	        // 更新文件媒体库
	        writeThumbnailToContextProvider(context,fullPath);  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    } 
	}	
	
	
	/**
	 * Inserts a media store row that points at an existing file rather than copying any data. It
	 * uses the external images table when external storage is mounted and the internal one
	 * otherwise. It returns Uri.EMPTY when the context or path is missing.
	 */
	public static Uri writeThumbnailToContextProvider(Context context, String fullPath){  
		Uri insUri = Uri.EMPTY;  
        if(context != null && !TextUtils.isEmpty(fullPath)){  
            Log.d(TAG, "writeToContextProvider path = " + fullPath);  
            // The capacity of 2 matches the two columns put below.
            ContentValues values = new ContentValues(2);  
            values.put(MediaStore.Images.ImageColumns.DATA, fullPath);  
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            ContentResolver contentResolver = context.getContentResolver();
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI path = " + fullPath);
				insUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI uri = " + insUri.toString());
			} else {
				Log.d(TAG, "writeToContextProvider INTERNAL_CONTENT_URI path = " + fullPath);
				insUri = contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
			}
        }  
        return insUri;  
	}
}
