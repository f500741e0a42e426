/*
 * Closes the gallery screen when the back button, bound in GalleryActivity.bindListeners, is
 * tapped.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    BackClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
