/*
 * Holds the picture and selection-mark ImageViews of one default-background row, so recycled rows
 * skip repeated view lookups.
 */
package com.talnetra.app.activity.mycenter;

import android.widget.ImageView;

class DefaultBgViewHolder {
    final DefaultBgListActivity activity;
    ImageView pictureView;
    ImageView selectedView;

    DefaultBgViewHolder(DefaultBgListActivity activity) {
        this.activity = activity;
    }
}
