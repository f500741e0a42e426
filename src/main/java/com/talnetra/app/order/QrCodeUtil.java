/*
 * Renders text as a QR code bitmap. ZXing encodes the text into a bit matrix at the requested
 * size; each set module becomes an opaque black pixel and each clear one becomes opaque white.
 */
package com.talnetra.app.order;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Hashtable;

public class QrCodeUtil {
	public static Bitmap createQrBitmap(String url, int widthPixels, int heightPixels) {
	    // A null input returns null at once, so callers must handle a missing bitmap.
	    if (url == null) {
	        return null;
        }
	    
		BitMatrix matrix = null;
		Bitmap bmp = null;
		
		try {
			Hashtable<EncodeHintType, String> hashtable = new Hashtable<EncodeHintType, String>();
			hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
			
			String text = url;
			
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, widthPixels, heightPixels, hashtable);
			int width = widthPixels;
			int height = heightPixels;
			int[] pixels = new int[width * height];
			
			// Pixels are stored row by row: for width 200, the point x=3, y=2 lands at index
			// 2*200+3 = 403.
			for (int y = 0; y < height; y++)  {
			    for (int x = 0; x < width; x++)  {  
			        if (matrix.get(x, y)) {
			            pixels[y * width + x] = 0xff000000;  
			        } else {
			            pixels[y * width + x] = 0xffffffff;  
			        }
			    }
			} 

			ImageLoader.getInstance().clearMemoryCache();

			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
		    bmp.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return bmp;
	}

}
