/*
 * Image-loading callback that, once a bitmap arrives, stretches the target view to the full screen
 * width at the bitmap's aspect ratio and then makes the owner's overlay layout visible. Cancel,
 * failure and start are ignored, so the overlay keeps whatever visibility it had when loading does
 * not complete.
 */
package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.AppConfig;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageLoadListener implements ImageLoadingListener {
    final OverlayBannerItemView owner;

    BannerImageLoadListener(OverlayBannerItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = AppConfig.screenWidth;
        // Height keeps the bitmap's ratio: a 1080 px screen and a 540x300 bitmap give 300 * (1080
        // / 540) = 600. The 1.0 forces floating-point division, and the result is truncated to
        // int.
        lp.height = (int) (loadedImage.getHeight() * (lp.width * 1.0 / loadedImage.getWidth()));
        view.setLayoutParams(lp);
        owner.overlayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
