/*
 * Skip button: stops the banner animation and goes straight to the main screen, finishing the
 * splash activity.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {
    final SplashAdvertiseFragment fragment;

    SplashSkipClickListener(SplashAdvertiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bannerView.pause();
        fragment.openMainAndFinish();
    }
}
