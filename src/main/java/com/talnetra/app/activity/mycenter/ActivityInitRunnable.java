/*
 * Deferred task that makes the settings screen load its regions; onCreate posts it through the
 * activity's handler with a 300 ms delay.
 */
package com.talnetra.app.activity.mycenter;

class ActivityInitRunnable implements Runnable {
    
    final UserSettingActivity activity;
    
    ActivityInitRunnable(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUserInfo();
    }
}
