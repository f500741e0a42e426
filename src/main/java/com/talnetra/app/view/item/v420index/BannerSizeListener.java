/*
 * Resizes GridModuleView's banner to the loaded image's aspect ratio at full screen width, then
 * shows the bitmap in it.
 */
package com.talnetra.app.view.item.v420index;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.AppConfig;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * banner图改变大小的回调
 */
class BannerSizeListener extends SimpleImageLoadingListener{
	final GridModuleView owner;
	BannerSizeListener(GridModuleView owner){
		super();
		this.owner = owner;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		ViewGroup.LayoutParams layoutParams = owner.bannerView.getLayoutParams();
		layoutParams.width = AppConfig.screenWidth;
		// Height keeps the image ratio at screen width: a 750x470 image on a 1080 px screen gives
		// 1080 * 470 / 750 = 676.8, truncated to 676.
		layoutParams.height = (int)(AppConfig.screenWidth * loadedImage.getHeight() * 1.0f / loadedImage.getWidth());
		owner.bannerView.setLayoutParams(layoutParams);
		owner.bannerView.setImageBitmap(loadedImage);
	}
}
