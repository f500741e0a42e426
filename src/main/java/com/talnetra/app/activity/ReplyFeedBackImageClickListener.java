/*
 * Opens a preview of one feedback image, using the activity of the ReplyFeedBackLoadCallback that
 * created it. The full image URL is kept here, while the row itself shows a thumbnail.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * 点击某一张图片，大图预览
 */
class ReplyFeedBackImageClickListener implements View.OnClickListener {
    final ReplyFeedBackLoadCallback parent;
    final String imageUrl;

    ReplyFeedBackImageClickListener(ReplyFeedBackLoadCallback callback, String imageUrl) {
        this.parent = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.previewSingleImage(parent.activity, imageUrl, false);
    }
}
