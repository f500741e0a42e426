/*
 * Pairs a bitmap with a URI in one object with public fields.
 */
package com.talnetra.app.payload;

import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapUriHolder {
	public Bitmap bitmap;
	public Uri uri;

	public BitmapUriHolder(Bitmap bitmap, Uri uri) {
		this.bitmap = bitmap;
		this.uri = uri;
	}

}
