/*
 * After an image loads, resizes its view to the full screen width and scales the height so the
 * bitmap keeps its aspect ratio.
 */
package com.talnetra.app.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.AppConfig;

class ImageWidthAdjustListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final TopicDetailsActivity activity;

	ImageWidthAdjustListener(TopicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = AppConfig.screenWidth;
		// Example: screenWidth 1080 with a 540x300 bitmap gives 1080*1.0/540*300 = 600. The 1.0
		// forces floating-point division, so a bitmap wider than the screen does not truncate the
		// ratio to 0.
		int height = (int) (params.width * 1.0 / loadedImage.getWidth() * loadedImage
				.getHeight());
		params.height = height;
		view.setLayoutParams(params);
	}
}
