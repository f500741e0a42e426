/*
 * After a load completes, sets the owner's scale image to the full AppConfig.screenWidth and
 * scales its height to keep the bitmap's aspect ratio. The other callbacks do nothing.
 */
package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;

import com.talnetra.app.AppConfig;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CouponImageListener implements ImageLoadingListener {
	
	final CouponView owner;

	CouponImageListener(CouponView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		Bitmap loadedImage = bitmap;
		if (loadedImage != null) {
			int nw = loadedImage.getWidth();
			int nh1 = loadedImage.getHeight();
			int nw1 = AppConfig.screenWidth;
			// A zero screen width skips resizing and leaves the image's earlier size.
			if (nw1 != 0) {
				// 按屏幕宽度等比缩放
				int nh2 = (int) ((float) nw1 / nw * nh1);
				// Example: a 540x300 bitmap on a 1080-wide screen gives 1080 / 540 * 300 = 600.
				owner.image.setImageWidth(nw1);
				owner.image.setImageHeight(nh2);
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
