/*
 * Image-loading listener for the sticker over a CollocationTagView's cover whose only action is
 * logging the failed image's URL through LogUtils.fatal. Start, completion and cancellation do
 * nothing.
 */
package com.talnetra.app.view.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.talnetra.app.util.LogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Listens to the sticker image over the cover; a failed load is only logged.
 */
class StickImageLoadListener implements ImageLoadingListener {
	final CollocationTagView owner;

	StickImageLoadListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Only the URL goes into the log; failReason is not included.
		LogUtils.fatal("加载贴纸图片错误 url: " + imageUri);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
