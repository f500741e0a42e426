/*
 * Handles the confirm button, bound only in multi-select mode, by returning the selection through
 * onMultiSelectDone.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    ConfirmClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMultiSelectDone();
    }
}
