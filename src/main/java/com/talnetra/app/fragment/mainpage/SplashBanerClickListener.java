/*
 * Sends a click to the splash banner fragment's onBannerClick, holding only a reference to that
 * fragment.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

class SplashBanerClickListener
implements View.OnClickListener {
    final SplashBanerPageFragment fragment;

    SplashBanerClickListener(SplashBanerPageFragment splashBanerPageFragment) {
        this.fragment = splashBanerPageFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBannerClick();
    }
}
