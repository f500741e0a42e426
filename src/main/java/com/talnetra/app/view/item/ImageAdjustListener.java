/*
 * Listens for a banner image load and, once a bitmap arrives, sizes the owning
 * PlatformBannerView's imageView to the screen width less 20dp, with a height that keeps the
 * bitmap's aspect ratio. The cancel, failure and start callbacks do nothing.
 */
package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageAdjustListener implements ImageLoadingListener {
	
	final PlatformBannerView owner;
	
	ImageAdjustListener(PlatformBannerView v) {
		this.owner = v;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			int padding = UUtil.dpToPx(owner.getContext(), 20.0F);
			int w = AppConfig.screenWidth - padding;
			// A zero width ends the update, leaving the view's size untouched.
			if (w == 0)
				return;
			// The float cast keeps the ratio from being truncated by integer division. For
			// example, w = 1020 with a 600 by 300 bitmap gives h = 1020 / 600 * 300 = 510.
			int h = (int) (((float)(w) / loadedImage.getWidth()) * loadedImage.getHeight());
			owner.imageView.setImageWidth(w);
			owner.imageView.setImageHeight(h);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
