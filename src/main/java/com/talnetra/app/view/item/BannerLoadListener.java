package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Gives the banner image the loaded bitmap's size, so its height follows the bitmap's aspect
 * ratio rather than the size the banner data announced.
 */
class BannerLoadListener implements ImageLoadingListener {
	final ImageBannerView owner;

	BannerLoadListener(ImageBannerView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	/**
	 * On failure the view keeps its current size.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Only a ScaleImageView can take the size; a null bitmap leaves its size unchanged. The
		// bitmap's size then decides its height.
		if (loadedImage != null && view instanceof ScaleImageView) {
			((ScaleImageView) view).setImageWidth(loadedImage.getWidth());
			((ScaleImageView) view).setImageHeight(loadedImage.getHeight());
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
