/*
 * Sends a click on one banner page up to the parent SplashBanerPageFragment held by that
 * UFragment, through its onBannerClick.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

class SplashBanerItemClickListener implements View.OnClickListener {
    final SplashBanerPageFragment.UFragment fragment;

    SplashBanerItemClickListener(SplashBanerPageFragment.UFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.fragment.onBannerClick();
    }
}
