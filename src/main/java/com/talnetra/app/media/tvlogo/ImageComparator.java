/*
 * Scores how alike two bitmaps are, each score as a whole number from 0 to 100. compare must run
 * first. It fixes the compared size and fills the two grey arrays that every score method reads.
 * Each score method then writes its own field of the MatchScore it is given, so a caller can fill
 * only the scores it needs.
 */
package com.talnetra.app.media.tvlogo;

import android.graphics.Bitmap;

/**
 * 比较两张同样大小的图片(台标与画面),给出 0-100 的相似度:
 * simple 为灰度相近的像素所占比例,diff 为相邻像素明暗走向一致的比例,
 * 两个 avg 为按 10x10 分块求均值后的同样两种比例。
 */
class ImageComparator {

	/** 灰度差在此之内算相近 */
	private static final int GREY_TOLERANCE = 40;
	/**
	 * Width and height in pixels of one averaging cell, not the number of cells.
	 */
	private static final int BLOCK = 10;

	private int width;
	private int height;
	private int[] source;
	private int[] dest;

	/** 取两张图的灰度;大小不同时按较小的一张比较 */
	void compare(Bitmap sourceBitmap, Bitmap destBitmap) {
		// Only the top-left overlap is read. For example, 120x80 against 100x90 compares 100x80.
		width = Math.min(sourceBitmap.getWidth(), destBitmap.getWidth());
		height = Math.min(sourceBitmap.getHeight(), destBitmap.getHeight());
		source = grey(sourceBitmap, width, height);
		dest = grey(destBitmap, width, height);
	}

	private static int[] grey(Bitmap bitmap, int width, int height) {
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// The weights add up to 100, so grey stays between 0 and 255; pure white gives 255 and
			// pure black 0.
			pixels[i] = (((p >> 16) & 0xff) * 30 + ((p >> 8) & 0xff) * 59 + (p & 0xff) * 11) / 100;
		}
		return pixels;
	}

	void scoreSimple(MatchScore score) {
		score.simpleScore = similar(source, dest);
	}

	void scoreDiff(MatchScore score) {
		score.diffScore = sameDirection(source, dest, width, height);
	}

	void scoreAverages(MatchScore score) {
		// For example, a width of 64 gives 6 cells of 10 pixels, and a width of 5 still gives one
		// cell, 5 pixels wide.
		int bw = Math.max(1, width / BLOCK);
		int bh = Math.max(1, height / BLOCK);
		int[] a = blocks(source, bw, bh);
		int[] b = blocks(dest, bw, bh);
		score.simpleAvgScore = similar(a, b);
		score.diffAvgScore = sameDirection(a, b, bw, bh);
	}

	private int[] blocks(int[] grey, int bw, int bh) {
		int[] result = new int[bw * bh];
		// Integer division: with width 64 and 6 cells, only columns 0 to 59 are averaged.
		int cellW = width / bw;
		int cellH = height / bh;
		for (int by = 0; by < bh; by++) {
			for (int bx = 0; bx < bw; bx++) {
				int sum = 0;
				for (int y = by * cellH; y < (by + 1) * cellH; y++) {
					for (int x = bx * cellW; x < (bx + 1) * cellW; x++) {
						sum += grey[y * width + x];
					}
				}
				result[by * bw + bx] = sum / (cellW * cellH);
			}
		}
		return result;
	}

	private static int similar(int[] a, int[] b) {
		// Empty input scores 0 instead of dividing by zero.
		if (a.length == 0) {
			return 0;
		}
		int near = 0;
		for (int i = 0; i < a.length; i++) {
			if (Math.abs(a[i] - b[i]) <= GREY_TOLERANCE) {
				near++;
			}
		}
		// For example, 73 close pixels out of 100 give 73.
		return near * 100 / a.length;
	}

	/** 与右邻、下邻比较的明暗走向(变亮、变暗、持平)一致的比例 */
	private static int sameDirection(int[] a, int[] b, int w, int h) {
		// A w×h grid has (w-1)*h right pairs and w*(h-1) down pairs; 3x2 gives 4+3=7.
		int total = 0;
		int same = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x;
				if (x + 1 < w) {
					total++;
					if (direction(a[i + 1] - a[i]) == direction(b[i + 1] - b[i])) {
						same++;
					}
				}
				if (y + 1 < h) {
					total++;
					if (direction(a[i + w] - a[i]) == direction(b[i + w] - b[i])) {
						same++;
					}
				}
			}
		}
		return total == 0 ? 0 : same * 100 / total;
	}

	private static int direction(int delta) {
		// The dead band is 40/4 = 10 grey levels: a delta of 12 gives 1, -10 gives 0 and -11 gives
		// -1.
		if (delta > GREY_TOLERANCE / 4) {
			return 1;
		}
		if (delta < -GREY_TOLERANCE / 4) {
			return -1;
		}
		return 0;
	}
}
