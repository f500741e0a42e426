package com.talnetra.www.designer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Screen sizes, dip conversion and a blur for header backgrounds.
 */
public class AndroidUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int dip2px(Context context, float dipValue) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 3
		// dip at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dipValue * dm.density + 0.5f);
	}

	/**
	 * Returns a blurred copy of the bitmap (the source is left as it is): each pixel becomes the
	 * mean of the square of side 2 * radius + 1 around it, done as a horizontal then a vertical pass.
	 * A radius below 1 gives an unblurred copy.
	 */
	public static Bitmap fastblur(Bitmap source, int radius) {
		// Bitmaps without a config are copied as ARGB_8888. The copy is mutable so setPixels can
		// write into it.
		Bitmap bitmap = source.copy(source.getConfig() == null ? Bitmap.Config.ARGB_8888 : source.getConfig(), true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		boxPass(pix, tmp, w, h, radius, true);
		// The second pass reads tmp and writes back into pix, so pix holds the final result. Each
		// pass costs about w * h * (2r + 1) reads.
		boxPass(tmp, pix, w, h, radius, false);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				long a = 0, red = 0, g = 0, b = 0;
				int n = 0;
				// Near the edges the window is clipped to the image and n counts only real pixels.
				// For example, radius 2 at i = 0 averages 3 pixels, not 5.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int p = horizontal ? in[line * w + k] : in[k * w + line];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				int idx = horizontal ? line * w + i : i * w + line;
				// Each mean is at most 255, so the four channels never overlap once shifted.
				out[idx] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
			}
		}
	}
}
