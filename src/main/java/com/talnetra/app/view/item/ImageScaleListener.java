/*
 * Image-load callback for BrandTempItemView. Once a bitmap arrives, it sizes the ScaleImageView to
 * the full screen width and to a height that keeps the bitmap's aspect ratio. The cancel, fail and
 * start callbacks do nothing.
 */
package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;

import com.talnetra.app.AppConfig;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageScaleListener implements ImageLoadingListener {
    final BrandTempItemView owner;

    ImageScaleListener(BrandTempItemView brandTempItemView) {
        owner = brandTempItemView;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if(bitmap != null) {
            int width = AppConfig.screenWidth;
            // A screenWidth of 0 skips resizing and leaves the view's current size.
            if(width != 0) {
                // 按屏幕宽度等比缩放高度
                int height = (int)((float)width / (float)bitmap.getWidth() * (float)bitmap.getHeight());
                // Example: a 1080 screen and a 540x300 bitmap give 1080 / 540 * 300 = 600 as the
                // height.
                owner.imageView.setImageWidth(width);
                owner.imageView.setImageHeight(height);
            }
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }
}
