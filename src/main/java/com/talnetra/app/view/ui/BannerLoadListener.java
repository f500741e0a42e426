/*
 * Resizes the banner image view once its bitmap finishes loading, so that it spans the screen
 * width while keeping the bitmap's aspect ratio. Start, failure and cancel events are ignored,
 * which leaves the view's size as it was.
 */
package com.talnetra.app.view.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.AppConfig;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerLoadListener implements ImageLoadingListener {
  final BannerView owner;

  public BannerLoadListener(BannerView owner) {
    this.owner = owner;
  }

  public void onLoadingStarted(String imageUri, View view) {
  }

  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }

  public void onLoadingCancelled(String imageUri, View view) {
  }

  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    lp.width = AppConfig.screenWidth;
    // The height is scaled by the width ratio: a 600x200 bitmap on a 1080-px screen gives 200 *
    // 1.8 = 360.
    lp.height = (int) (loadedImage.getHeight() * (1.0 * lp.width / loadedImage.getWidth()));
    view.setLayoutParams(lp);
  }
}
