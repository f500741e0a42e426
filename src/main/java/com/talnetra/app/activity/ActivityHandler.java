/*
 * Forwards main-thread messages to a UBaseActivity through a weak reference, so a queued message
 * does not keep a finished activity alive; messages that arrive after the activity is collected
 * are dropped.
 */
package com.talnetra.app.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {
    WeakReference<UBaseActivity> activityRef;

    ActivityHandler(UBaseActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<UBaseActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UBaseActivity activity = activityRef.get();
        if(activity!=null) {
            activity.dispatchMessage(msg);
        }
    }
}
