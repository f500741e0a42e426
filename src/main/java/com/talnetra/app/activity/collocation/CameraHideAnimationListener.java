/*
 * Callback for the camera screen's hide animation: once it ends, both the cover view and its
 * layout are set to GONE, so they no longer take space or touches; start and repeat do nothing.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;
import android.view.animation.Animation;

class CameraHideAnimationListener implements Animation.AnimationListener {
    final LaunchCameraActivity activity;

    CameraHideAnimationListener(LaunchCameraActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        activity.coverView.setVisibility(View.GONE);
        activity.coverLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
