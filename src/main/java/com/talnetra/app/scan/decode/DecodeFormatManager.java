/*
 * Groups the barcode formats the scanner can try; the lists are filled once in the static block.
 */
package com.talnetra.app.scan.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * 扫码时尝试的条码格式分组。
 */
public final class DecodeFormatManager {

	/** 商品条码 */
	public static final Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
	/** 一维码(含商品条码) */
	public static final Vector<BarcodeFormat> ONE_D_FORMATS = new Vector<BarcodeFormat>(10);
	/** 二维码 */
	public static final Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<BarcodeFormat>(1);
	/** Data Matrix */
	public static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS = new Vector<BarcodeFormat>(1);

	static {
		PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
		PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
		PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
		PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);
		PRODUCT_FORMATS.add(BarcodeFormat.RSS_14);
		// PRODUCT_FORMATS must be filled first, since the one-dimensional group copies it: 5
		// product formats plus 5 more make 10.
		ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
		ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
		ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
		ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
		ONE_D_FORMATS.add(BarcodeFormat.ITF);
		ONE_D_FORMATS.add(BarcodeFormat.CODABAR);
		QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
		DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
	}

	/**
	 * Private, so the class is never instantiated and only its constants are used.
	 */
	private DecodeFormatManager() {
	}
}
