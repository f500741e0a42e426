/*
 * Image-loading listener for a CircleUserHeadView that acts only on a failed load, putting the
 * default_head drawable into the owner's headImage. Start, completion and cancellation do nothing.
 */
package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;

import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the default head when the user's head image fails to load.
 */
class HeadLoadListener implements ImageLoadingListener {
	final CircleUserHeadView owner;

	HeadLoadListener(CircleUserHeadView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Sets the owner's headImage field rather than the view the loader passes in.
		owner.headImage.setImageResource(R.drawable.default_head);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
