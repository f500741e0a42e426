/*
 * Reacts to loading of the collocation image. Completion or cancellation hides the owner's loading
 * view and lays out the tags over the image. A failure is only logged and does not hide the
 * loading view.
 */
package com.talnetra.app.view.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.talnetra.app.util.LogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {

	final CollocationTagView owner;

	ImageLoadListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		LogUtils.fatal("加载搭配图片错误 url: " + imageUri);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.hideLoadingView();
		owner.layoutTags();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		owner.hideLoadingView();
		owner.layoutTags();
	}

}
