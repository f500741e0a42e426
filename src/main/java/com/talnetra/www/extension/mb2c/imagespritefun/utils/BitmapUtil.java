/*
 * Two static helpers over android.graphics.Bitmap; neither keeps any state.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 编辑器里的位图：裁剪变换出新图，画布要一张可画的副本。
 */
public class BitmapUtil {

	/**
	 * Passes its arguments straight to Bitmap.createBitmap, so the region x, y, width, height must
	 * lie inside source or the platform throws IllegalArgumentException.
	 */
	public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
		return Bitmap.createBitmap(source, x, y, width, height, m, filter);
	}

	/**
	 * 可画的副本（Canvas 只能画在可变位图上），原图不变。
	 */
	public static Bitmap createBitmap(Bitmap source) {
		return source.copy(Bitmap.Config.ARGB_8888, true);
	}
}
