/*
 * Static helpers for image files. One set registers JPEG paths in the media store and turns
 * content URIs back into file paths. compressImage decodes a file, re-encodes it as JPEG at lower
 * quality until it fits a size limit in KB, and writes it under the app's media folder. saveBitmap
 * writes already-encoded bytes there and registers them. The last two methods test whether a URI
 * or string looks remote by keyword.
 */
package com.talnetra.app.util;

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

import com.talnetra.app.media.MediaUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();
    /**
     * Returns Uri.EMPTY without touching the resolver when the context is null or the path is
     * empty. Otherwise it returns whatever the insert returns.
     */
    public static Uri writeToMediaStore(Context context, String uriPath) {
        Uri uri = Uri.EMPTY;
        ContentValues values;
        if( context == null  ||  TextUtils.isEmpty(uriPath) ){
            return uri;
        }
        Log.d(TAG, "writeToContextProvider path = " +  uriPath);
        values = new ContentValues(2);
        values.put(MediaStore.Images.Media.DATA, uriPath);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        // The row goes to the external images table only when external storage is mounted. In
        // every other storage state it goes to the internal table.
        if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ){
            Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI path = " +  uriPath);
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI uri = " +  uri);
        	
        }else{
            Log.d(TAG, "writeToContextProvider INTERNAL_CONTENT_URI path = " +  uriPath);
	        uri = resolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);

        }

        return uri;

    }
    
    /**
     * For a content URI, reads the DATA column of the first row. For any other scheme it returns
     * the URI's path as is.
     */
    public static String getRealPath(Context context, Uri contentUri) 
    { 
    	Cursor cursor = null; 
    	String result = "";
    	if (contentUri != null && "content".equals(contentUri.getScheme())) {
	    	try {
				cursor = context.getContentResolver().query(contentUri,    
				    		new String[] { MediaStore.Images.Media.DATA }, null, null, null); // Can return null according to the docs, 
																						  // but shouldn't really happen if you are querying _DATA
				cursor.moveToFirst(); 
			    // A failed query or an empty cursor throws and is caught here, so the result stays
			    // the empty string.
			    result = cursor.getString(0);
			} catch (Exception e) {
				e.printStackTrace();
			} finally
			{
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
    	} else {
    		result = contentUri.getPath();
    	}
    	if (result.contains("file://")) {
    		File file = new File(result);
    		return file.getAbsolutePath();
    	}
    	return result; 
	}

    /**
     * Returns the written file path, or null if the source cannot be decoded. compressSize is a
     * limit in whole KB.
     */
    public static String compressImage(Context context, String filePath,int compressSize) {

        String realPath = getRealPath(context, Uri.parse(filePath));
        LogUtils.debug(TAG + " compressImage filePath = " + realPath );

        // The name has one-second precision, so two calls in the same second write to the same
        // file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        String dateString = sdf.format(date);

        String rootPath = MediaUtils.buildMediaPath(context, 1, "youfan");
        String outPath = String.format("%s%s.jpg", rootPath,dateString );

        LogUtils.debug( TAG + " compressImage " + filePath);

        Bitmap bitmap = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // decodeFile returns null for an unreadable path, in which case nothing is written.
        bitmap = BitmapFactory.decodeFile(realPath);
        if (bitmap == null) {
            return null;
        }

        // A first encode at quality 100 gives the size that decides whether the loop runs at all.
        // If it is already within the limit, this output is written unchanged.
        bitmap.compress(Bitmap.CompressFormat.JPEG,100, baos);

        int quality =90;
        LogUtils.debug( TAG + " compressImage length = " + baos.toByteArray().length );

        // Quality starts at 90 and drops by 10 each pass until the size in whole KB is at most
        // compressSize; e.g. 600 KB at 100 then 300 KB at 90 stops when compressSize is 300. The
        // loop also stops after the pass at quality 0.
        while ( baos.toByteArray().length /1024>compressSize && quality >= 0)
        {
            baos.reset();//重置baos即清空baos

            baos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            quality-=10;
        }
        LogUtils.debug( TAG + " compressImage result length = "+ baos.toByteArray().length );
        // The bitmap is recycled only after the loop, because each pass re-encodes from it.
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        FileOutputStream outputStream = null;
        try {
            // Write failures are only printed, and outPath is still returned below.
            outputStream = new FileOutputStream(outPath);
            outputStream.write(baos.toByteArray(),0,baos.toByteArray().length);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtils.debug( TAG + " compressImage result filePath = " + outPath);

        return outPath;
    }

    /**
     * 保存Bitmap
     */
    public static void saveBitmap(Context context ,byte[] bitmap) {

        // The name uses milliseconds. The bytes are written as they are, with no decoding or
        // re-encoding.
        String utcstr = String.valueOf(System.currentTimeMillis());
        String rootPath = MediaUtils.buildMediaPath(context,
                1, "youfan");
        String outPath = String.format("%s%s.jpg", rootPath, utcstr);
        File pictureFile =   new File(outPath);

        Log.d(TAG,"bitmap save begin " + outPath);
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            Log.d(TAG,"bitmap save compress finish length = " + bitmap.length );
            fos.write(bitmap,0,bitmap.length);
            fos.flush();
            // Registered in the media store only after the write and flush succeed. An exception
            // skips this.
            writeToMediaStore(context, outPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isRemoteUri(Uri uri){
        boolean b = false;
        if( uri == null ){
            return  b;
        }

        // Identity comparison: only the shared Uri.EMPTY instance is caught here.
        if( uri == Uri.EMPTY ){
            return b;
        }

        String path = uri.toString();
        path = path.toLowerCase();

        // The match is case-insensitive and can occur anywhere in the string, not only in the
        // scheme.
        if( path.contains("http")  ||
                path.contains("ftp") ||
                path.contains("https")){
            b = true;
        }

        return b;
    }
    /**
     * Same keyword test as isRemoteUri, on a string. Only null returns false early.
     */
    public static boolean isRemoteUrl(String url){
        boolean b = false;

        if( url == null ){
            return  b;
        }

        String string = url.toString();
        string = string.toLowerCase();

        if(
            string.contains("http") ||
            string.contains("ftp") ||
            string.contains("https")){
            b = true;
        }

        return b;
    }
}
