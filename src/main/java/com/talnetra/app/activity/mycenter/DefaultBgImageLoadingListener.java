/*
 * Resizes a row's ImageView in the default-background list once its bitmap has loaded. The image
 * keeps its aspect ratio at the app-wide AppConfig.targetWidth. The other loading events are
 * ignored.
 */
package com.talnetra.app.activity.mycenter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.AppConfig;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DefaultBgImageLoadingListener implements ImageLoadingListener {
    final DefaultBgAdapter adapter;
    final DefaultBgViewHolder holder;

    DefaultBgImageLoadingListener(DefaultBgAdapter defaultBgAdapter,DefaultBgViewHolder viewHolder) {
        this.adapter = defaultBgAdapter;
	this.holder = viewHolder;
    }
    
    public void onLoadingCancelled(String imageUri, View view) {
    }
    
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null && AppConfig.targetWidth != 0) {
            // Height scales with the bitmap's ratio: a targetWidth of 1080 and a 600×400 bitmap
            // give 1080/600×400 = 720, truncated to int. A zero targetWidth or a null bitmap skips
            // the resize.
            int imageH = (int) (((float) AppConfig.targetWidth / ((float) bitmap.getWidth())) * ((float) bitmap.getHeight()));
            ViewGroup.LayoutParams params = this.holder.pictureView.getLayoutParams();
            params.height = imageH;
            this.holder.pictureView.setLayoutParams(params);
        }
    }
    
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
    
    public void onLoadingStarted(String imageUri, View view) {
    }
    
}
