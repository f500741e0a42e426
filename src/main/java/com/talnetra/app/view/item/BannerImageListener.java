/*
 * When an image finishes loading, resizes its view to a square two-sevenths of
 * AppConfig.screenWidth wide, with equal left and right margins.
 */
package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerImageListener extends SimpleImageLoadingListener {
	
	final BrandAreaItemView owner;

	BannerImageListener(BrandAreaItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
		// Example: a screenWidth of 1080 gives 1080*2/7 = 308 after integer division, used for
		// both width and height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppConfig.screenWidth*2/7,AppConfig.screenWidth*2/7);
		lp.setMargins(UUtil.dpToPx(owner.getContext(), 5), 0, UUtil.dpToPx(owner.getContext(), 5), 0);
		view.setLayoutParams(lp);
	}

}
