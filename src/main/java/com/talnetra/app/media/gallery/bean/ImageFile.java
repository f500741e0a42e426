/*
 * Holds one scanned image's file and directory path, content URI, MIME type, modification time and
 * pixel size, all set through setters after construction. Equality and hash code depend only on
 * the file path, so list lookups such as contains and remove treat two entries with the same path
 * as one image.
 */
package com.talnetra.app.media.gallery.bean;

import android.net.Uri;

/**
 * 一张图片实体类
 */
public class ImageFile {
	/**
	 * Built from the media store row id; stays null for entries that only get a path, such as the
	 * camera tile entry.
	 */
	private Uri mUri;
	private String mFilePath = "";
	private String mDirPath = "";
	/** 最后修改时间 */
	private long mLastModifyDate;
	/** 图片类型 */
	private String mMimeType = "";
	/** width */
	private int mWidth;
	/** height */
	private int mHeight;
	/**
	 * 文件路径
	 * @param filePath
	 */
	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}
	public String getFilePath() {
		return mFilePath;
	}
	
	public void setDirPath(String dirPath) {
		this.mDirPath = dirPath;
	}
	public String getDirPath() {
		return mDirPath;
	}
	
	public long getLastModifyDate() {
		return mLastModifyDate;
	}
	public void setLastModifyDate(long date) {
		this.mLastModifyDate = date;
	}
	
	/**
	 * 图片类型
	 * @param type
	 */
	public void setMimeType(String type) {
		this.mMimeType = type;
	}
	public String getMimeType() {
		return mMimeType;
	}
	public Uri getUri() {
		return mUri;
	}
	public void setUri(Uri uri) {
		this.mUri = uri;
	}
	public int getWidth() {
		return mWidth;
	}
	public void setWidth(int width) {
		this.mWidth = width;
	}
	public int getHeight() {
		return mHeight;
	}
	public void setHeight(int height) {
		this.mHeight = height;
	}
	@Override
	public boolean equals(Object _target) {
		ImageFile target = (ImageFile)_target;
		if(target == null) return false;
		if(this == _target) return true;
		return getFilePath().equals(target.getFilePath());
	}
	@Override
	public int hashCode() {
		// Mixes the path's hash with a constant, which stays consistent with equals because both
		// rely only on the path.
		return getFilePath().hashCode()^0x1f;
	}
}
