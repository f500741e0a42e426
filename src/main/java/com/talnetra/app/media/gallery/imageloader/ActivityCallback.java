/*
 * Routes adapter events to the gallery screen: camera taps, selection count changes and the step
 * that follows a pick. Camera taps are throttled through the activity's clickEnabled flag, which
 * CameraCooldownThread sets back after one second.
 */
package com.talnetra.app.media.gallery.imageloader;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.LogUtils;

class ActivityCallback implements GalleryListener {
    final GalleryActivity activity;

    ActivityCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraClick() {
        // Zero means a camera tap was handled within the last second, so repeated taps are ignored
        // until the cooldown ends.
        if (activity.clickEnabled != 0) {
            activity.clickEnabled = 0;
            new CameraCooldownThread(this).start();
            LogUtils.debugParts(GalleryActivity.TAG, " onClickCamera ");
            // Both of these camera launches use request code 83, which
            // GalleryActivity.onActivityResult handles.
            if (activity.needReturnToPage) {
                IntentNavigator.openCameraForImage(activity, 83);
            } else if (activity.fromGetImage) {
                IntentNavigator.openCameraLaunch(activity, true, 83);
            } else {
                IntentNavigator.openCameraLaunchIfLoggedIn(activity);
            }

            if (activity.adapter != null) {
                activity.adapter.clearSelected();
            }
        }
    }

    @Override
    public void updateTitle(int count) {
        activity.updateCountTitle(count);
    }

    @Override
    public void onNextClick() {
        if (activity.needReturnToPage) {
            activity.onMultiSelectDone();
        } else {
            activity.onSingleSelectDone();
        }
    }
}
