/*
 * Holds one image's id and path as strings and the time it was taken as a long.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imageId;
	public String imagePath;
	public long dateTaken;
}
