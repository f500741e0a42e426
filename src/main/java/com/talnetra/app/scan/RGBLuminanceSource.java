/*
 * Decode luminance for images picked from the album; it uses the bitmap conversion unchanged.
 */
package com.talnetra.app.scan;

import android.graphics.Bitmap;

/**
 * 从相册图片解码时的亮度来源(位图的 RGB 像素)。
 */
public class RGBLuminanceSource extends BitmapLuminanceSource {

	public RGBLuminanceSource(Bitmap bitmap) {
		super(bitmap);
	}
}
