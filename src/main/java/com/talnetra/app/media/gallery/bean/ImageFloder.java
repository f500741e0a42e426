/*
 * One gallery folder with its path, display name, cover image path, picture count and size values.
 * setDir derives the name from the path, and addCount raises the count by one for each image
 * found.
 */
package com.talnetra.app.media.gallery.bean;

/**
 * 相册中的一个文件夹:路径、名称、封面(第一张图片)与图片数
 */
public class ImageFloder {
	private String dir;
	private String firstImagePath;
	private String name;
	private int count;
	private int width;
	private int height;

	public String getDir() {
		return dir;
	}

	/** 同时以路径的最后一段作为名称 */
	public void setDir(String dir) {
		this.dir = dir;
		// Example: "/sdcard/DCIM/Camera" gives "Camera". With no '/', the index -1 makes the whole
		// string the name, and a trailing '/' gives an empty name. A later setName overrides this.
		int lastIndexOf = dir.lastIndexOf('/');
		this.name = dir.substring(lastIndexOf + 1);
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void addCount() {
		count++;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
