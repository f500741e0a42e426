/*
 * Click handler for the snapshot screen's two image sources. The photograph button starts
 * LaunchCameraActivity and the album button starts GalleryActivity, each with GETIMAGE set to true
 * and started for a result under request codes 80 and 81. Clicks on any other view are ignored.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.media.gallery.imageloader.GalleryActivity;
import com.talnetra.app.util.DebouncedClickListener;

class SnapshotPickClickListener extends DebouncedClickListener {

    final CollocationProductSnapshootActivity activity;

    SnapshotPickClickListener(CollocationProductSnapshootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.collocation_upload_photograph:
                Intent intent = new Intent(activity, LaunchCameraActivity.class);
                intent.putExtra("GETIMAGE", true);
                activity.startActivityForResult(intent, 80);
                break;

            case R.id.collocation_upload_album:
                // intent is declared in the first case and reused here, since the whole switch
                // body is one scope.
                intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("GETIMAGE", true);
                activity.startActivityForResult(intent, 81);
                break;

            default:
                break;
        }
    }
}
