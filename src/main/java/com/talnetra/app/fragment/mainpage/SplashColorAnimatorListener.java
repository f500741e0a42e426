/*
 * When the splash color fade ends, removes the faded container from layout and restarts the paused
 * Ken Burns banner, whose next transition end leaves the splash.
 */
package com.talnetra.app.fragment.mainpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SplashColorAnimatorListener extends AnimatorListenerAdapter {
    final SplashAdvertiseFragment fragment;
    final View view;

    SplashColorAnimatorListener(SplashAdvertiseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        fragment.bannerView.resume();
    }
}
