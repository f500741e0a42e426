/*
 * Implements the image loader's display step by putting the loaded bitmap straight into the target
 * view, with no animation or transformation, whatever the load source.
 */
package com.talnetra.app.ucamera.album;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 *<p>类名称：自定义图片显示类</p>
 */
public class MatrixBitmapDisplayer implements BitmapDisplayer {
	
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
	}

}
