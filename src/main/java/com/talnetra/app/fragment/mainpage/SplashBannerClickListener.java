/*
 * Opens the splash banner's link. It pauses the banner, sends the app to its default home tab
 * while finishing the splash activity, then opens the URL through IntentNavigator.
 */
package com.talnetra.app.fragment.mainpage;

import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.nav.IntentNavigator;

class SplashBannerClickListener implements View.OnClickListener {
    final SplashAdvertiseFragment fragment;

    SplashBannerClickListener(SplashAdvertiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing when the banner has no url.
        if (!TextUtils.isEmpty(AppConfig.splashBanner.banner.url)) {
            fragment.bannerView.pause();
            fragment.navigateToHome();
            IntentNavigator.openWebPage(fragment.getContext(), AppConfig.splashBanner.banner.url,
                    null, null);
        }
    }
}
