/*
 * Applies each frame of the splash color fade as the container's background. ArgbEvaluator yields
 * an Integer color, which is why the value is cast.
 */
package com.talnetra.app.fragment.mainpage;

import android.animation.ValueAnimator;
import android.view.View;

class SplashColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SplashAdvertiseFragment fragment;
    final View view;

    SplashColorUpdateListener(SplashAdvertiseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        view.setBackgroundColor((Integer) animator.getAnimatedValue());
    }
}
