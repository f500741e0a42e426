package com.talnetra.app.view.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.talnetra.app.util.LogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The tags and the sticker go on the cover only once the cover image has loaded, so they are
 * placed over the picture at its final size.
 */
class CoverImageLoadListener implements ImageLoadingListener {
	final CollocationTagView owner;

	CoverImageLoadListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Nothing is placed on failure; tags and sticker need a picture to lie over.
		LogUtils.fatal("加载搭配图片错误 url: " + imageUri);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Runs only after the picture is loaded, so placement uses its final size.
		owner.loadTags();
		owner.loadStickImage();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
