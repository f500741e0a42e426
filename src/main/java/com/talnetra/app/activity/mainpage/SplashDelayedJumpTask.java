/*
 * Runnable that opens the activity's stored jump target through IntentNavigator and then finishes
 * the splash activity.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.nav.IntentNavigator;

class SplashDelayedJumpTask implements Runnable {
    final SplashActivity activity;

    SplashDelayedJumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IntentNavigator.openBannerJump(activity, activity.jumpVo);
        activity.finish();
    }
}
