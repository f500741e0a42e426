/*
 * Callback for the camera screen's show animation: when it ends, contentLayout is made visible
 * first and only then is onShowAnimationFinished called, so that method runs with the content
 * already shown; start and repeat are ignored.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;
import android.view.animation.Animation;

class CameraShowAnimationListener implements Animation.AnimationListener {

    final LaunchCameraActivity activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.onShowAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    CameraShowAnimationListener(LaunchCameraActivity activity) {
        this.activity = activity;
    }
}
