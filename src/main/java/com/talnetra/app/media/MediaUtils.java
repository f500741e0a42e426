package com.talnetra.app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds resolved content-URI paths keyed by URI string. Only putPath writes to it, and it never
 * overwrites or evicts an existing entry.
 */
public class MediaUtils {
    private static HashMap<String, String> urlCache = new HashMap<String, String>();

    /**
     * Constructs the output directory path from media type and name.
     *
     * @param context  Context used to read the sub-folder name resource
     * @param mediaType 1, 2 or 3 to append the matching sub-folder name; any other value appends none
     * @param appName   Folder name under external storage
     * @return Absolute path of the target media directory
     */
    public static String buildMediaPath(Context context, int mediaType, String appName) {
    	StringBuilder builder = new StringBuilder();
    	builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
    	builder.append(File.separator);
    	builder.append(appName);
    	builder.append(File.separator);
    	// Any mediaType other than 1, 2 or 3 leaves the path ending in the separator after
    	// appName.
    	switch (mediaType) {
    	case 1:
    		builder.append(context.getString(2131165206));
    		break;
    	case 2:
    		builder.append(context.getString(2131165210));
    		break;
    	case 3:
    		builder.append(context.getString(2131165212));
    		break;
    	}
        return builder.toString();
    }

    /**
     * Queries the content resolver and returns the _data column value.
     */
    private static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Stays null when the query returns no rows, so callers can get null as well as a path.
        String path = null;
        Cursor cursor = null;
        String[] projection = new String[] {MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return path;
            }
            // Only the first row is read. Any further matches are ignored.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws
            // because the column is absent.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
    
    /**
     * Resolves the filesystem path for a content URI, preferring a cached value.
     *
     * @param context
     * @param uri
     */
    public synchronized static String resolvePath(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        // A cached entry wins, including one stored with a null or empty value.
        if (urlCache.containsKey(uri)) {
            return urlCache.get(uri);
        }
        // With a null context the result is "". If the query finds no row, null is returned
        // instead.
        String result = "";
        if (context != null) {
            result = queryDataPath(context, Uri.parse(uri), null, null);
        }
        return result;
    }
    
	/**
	 * Generates a timestamped filename.
	 * 
	 * @param type file extension, with or without the leading dot
	 */
	public static String createTimestampName(String type) {
		Date date = new Date();
		String dateCurrent = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date);
		// Makes "jpg" and ".jpg" both give a name such as 20240101120000.jpg. A null type throws
		// here.
		if (!type.startsWith("."))
			type = "." + type;
		return dateCurrent + type;
	}
	
	/**
	 * Finds files matching the given name and type patterns in a directory.
	 * 
	 * @param pictureDir
	 * @param picType
	 * @param assetNumber
	 * @return File list, or null if the directory cannot be listed
	 */
	public static List<File> listMatchingFiles(File pictureDir, String picType, String assetNumber) {
		List<File> imageList = null;
		// Returns null rather than an empty list when the directory is missing, so callers must
		// check for null.
		if (!(pictureDir != null && pictureDir.exists() && pictureDir.isDirectory())) {
			return imageList;
		}
		NameFilter filter = new NameFilter(assetNumber, picType);
		File[] arrayOfFile = pictureDir.listFiles(filter);
		// listFiles can return null on an I/O error, which also leaves the result null.
		if (arrayOfFile != null) {
			// Copied into an ArrayList because the list from Arrays.asList is fixed-size.
			imageList = new ArrayList<File>(Arrays.asList(arrayOfFile));
			sortByModified(imageList, false);
		}
		return imageList;
	}

	/**
	 * Lists all files ending with the given type in a directory.
	 * 
	 * @param pictureDir
	 * @param picType
	 * @return File list, or null if the directory cannot be listed
	 */
	public static List<File> listFilesIn(String pictureDir, String picType) {
		return listMatchingFiles(new File(pictureDir), picType, null);
	}

	/**
	 * Sorts a file list by last-modified time, newest first (unless reverse).
	 * 
	 * @param list
	 * @param reverse
	 */
	public static void sortByModified(List<File> list, boolean reverse) {
		Collections.sort(list, new FileTimeComparator(reverse));
	}
	
	/**
	 * Keeps the first value stored for a key. Later puts for the same key are ignored.
	 */
	public synchronized static void putPath(String key, String value) {
		if (urlCache == null) {
			urlCache = new HashMap<String, String>();
		}
		if (!urlCache.containsKey(key)) {
			urlCache.put(key, value);
		}
	}
}
