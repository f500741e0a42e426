/*
 * Views a rectangle of a camera preview frame as decode luminance, without copying the frame. Each
 * read takes bytes from a row-major plane dataWidth wide, which in YUV preview data is the leading
 * luminance plane. getMatrix copies the rectangle out, and renderBitmap turns that copy into an
 * opaque grey bitmap.
 */
package com.talnetra.app.scan;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 相机预览帧(YUV)中取景框内的部分,作为解码的亮度来源;renderBitmap 给出它的灰度图。
 */
public class YuvLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int left;
	private final int top;

	public YuvLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
		super(width, height);
		// dataHeight is used only for this bounds check.
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// The row starts at top+y rows down and left bytes in.
		System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		byte[] matrix = new byte[width * height];
		for (int y = 0; y < height; y++) {
			System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
		}
		return matrix;
	}

	/** 取景框内的灰度图 */
	public Bitmap renderBitmap() {
		int width = getWidth();
		int height = getHeight();
		byte[] luminance = getMatrix();
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			int grey = luminance[i] & 0xff;
			// The & 0xff turns the signed byte into 0..255, and multiplying by 0x010101 copies it
			// into red, green and blue; grey 0x80 gives 0xFF808080.
			pixels[i] = 0xFF000000 | (grey * 0x00010101);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
