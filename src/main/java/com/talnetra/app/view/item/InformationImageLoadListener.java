/*
 * Image loader listener that, once the information image arrives, resizes the image view to screen
 * width at the image's aspect ratio and shows the item's container. Cancelled, failed and started
 * events do nothing, so in those cases the container's visibility stays as it was.
 */
package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;

import com.talnetra.app.AppConfig;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class InformationImageLoadListener
        implements ImageLoadingListener {

    final InformationItemView itemView;

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // stretch the image to the screen width, keeping its aspect ratio
            android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = AppConfig.screenWidth;
            // For example, a 540 x 300 bitmap on a 1080 px screen gives a ratio of 2.0 and a
            // height of 600 px.
            double ratio = (1.0D * (double) lp.width) / (double) loadedImage.getWidth();
            lp.height = (int) ((double) loadedImage.getHeight() * ratio);
            view.setLayoutParams(lp);
            itemView.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    InformationImageLoadListener(InformationItemView itemView) {
        this.itemView = itemView;
    }
}
