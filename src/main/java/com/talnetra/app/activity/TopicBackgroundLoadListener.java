/*
 * Uses a downloaded image as the activity's background: when loading completes, the bitmap is
 * wrapped in a drawable and set on backgroundImage.
 */
package com.talnetra.app.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class TopicBackgroundLoadListener extends SimpleImageLoadingListener {

    final MyTopicActivity activity;

    TopicBackgroundLoadListener(MyTopicActivity mytopicactivity) {
        super();

        activity = mytopicactivity;
    }

    /**
     * Only completion is overridden, so failed or cancelled loads leave the current background in
     * place.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        BitmapDrawable bitmapdrawable = new BitmapDrawable(
                loadedImage);
        activity.backgroundImage.setBackgroundDrawable(bitmapdrawable);
    }
}
