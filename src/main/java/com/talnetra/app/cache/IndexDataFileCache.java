/*
 * Stores Serializable objects in app-private files using Java serialization, and reads them back.
 * readObject first checks that the file exists, then returns null for a missing file or any
 * failure. When the stored class no longer matches, it deletes the file. isCacheDataFailure
 * reports a file as stale once it is missing or older than CACHE_TIME. The only state shared
 * between the methods is the Context, which supplies file paths, streams and the connectivity
 * service.
 */
package com.talnetra.app.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 
 * 本地文件缓存，用于缓存返回对象
 * 
 */
public class IndexDataFileCache {

	private Context mContext;
	/**
	 * Measured in seconds: 60*60*24*30 = 2,592,000 s, which is 30 days.
	 */
	private static final int CACHE_TIME = 60 * 60 * 24 * 30;

	public IndexDataFileCache(Context context) {
		mContext = context;
	}

	public Serializable readObject(String file) {
		if (!isExistDataCache(file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = mContext.openFileInput(file);
			ois = new ObjectInputStream(fis);
			// A FileNotFoundException here, for example when the file disappears after the
			// existence check, is swallowed, so the method ends by returning null.
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 类版本不兼容导致反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				// Once the file is deleted, later reads return null early instead of failing on
				// the same stale data again.
				File data = mContext.getFileStreamPath(file);
				data.delete();
			}
		} finally {
			// ois or fis can still be null if opening failed, so the NullPointerException from
			// close lands in these empty catches.
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * 判断缓存是否失效（不存在或已过期）
	 */
	public boolean isCacheDataFailure(String cachefile) {
		boolean failure = false;
		File data = mContext.getFileStreamPath(cachefile);
		// Example: a file written 31 days ago is 2,678,400,000 ms old, which is more than
		// 2,592,000,000, so failure becomes true.
		if (data.exists()
				&& (System.currentTimeMillis() - data.lastModified()) > CACHE_TIME * 1000L)
			failure = true;
		else if (!data.exists())
			failure = true;
		return failure;
	}

	public boolean isReadDataCache(String cachefile) {
		// Runs a full deserialization just to test for success, and may delete an incompatible
		// file as a side effect.
		return readObject(cachefile) != null;
	}

	/**
	 * 判断网络是否连接
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A connection that is still being set up also counts as connected.
		return ni != null && ni.isConnectedOrConnecting();
	}

	public boolean saveObject(Serializable ser, String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean result = false;
		try { 
			// MODE_PRIVATE replaces any existing file with the same name.
			fos = mContext.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			// Set only after writeObject and flush succeed, so an error when closing later does
			// not change the result.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 判断缓存数据是否存在
	 */
	private boolean isExistDataCache(String cachefile) {
		boolean exist = false;
		File data = mContext.getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}
}
