/*
 * Writes one Serializable object per file in the app's private internal storage using Java
 * serialization, and reads it back. Both methods swallow errors: saveObject reports them as false
 * and loadObject as null.
 */
package com.talnetra.app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化对象工具类
 * **/
public class ObjectFileStore {

	private Context context;

	public ObjectFileStore(Context context) {
		super();
		this.context = context;
	}

	private boolean fileExists(String fileName) {
		File file = context.getFileStreamPath(fileName);
		return file.exists();
	}

	/**
	 * 保存 对象
	 */
	public boolean saveObject(Serializable object, String fileName) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean succeed = false;
		try {
			// MODE_PRIVATE replaces any existing file with the same name.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.flush();
			succeed = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close is wrapped separately because either stream may be null if opening
			// failed; the resulting exception is ignored.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return succeed;
	}

	/**
	 * 获取 对象
	 */
	public Serializable loadObject(String fileName) {
		if (!fileExists(fileName))
			return null;
		Serializable object = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput(fileName);
			ois = new ObjectInputStream(fis);
			object = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			//反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				// A class changed since the object was written can never be read, so its file is
				// removed and the next load returns null early.
				File file = context.getFileStreamPath(fileName);
				file.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return object;
	}

}
