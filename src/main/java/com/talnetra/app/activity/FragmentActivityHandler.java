/*
 * Delivers main-looper messages to a UBaseFragmentActivity held weakly, so queued messages do not
 * pin the activity in memory; once it has been collected, messages are silently discarded.
 */
package com.talnetra.app.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class FragmentActivityHandler extends Handler {
    WeakReference<UBaseFragmentActivity> activityRef;

    FragmentActivityHandler(UBaseFragmentActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<UBaseFragmentActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UBaseFragmentActivity activity = activityRef.get();
        if(activity!=null) {
            activity.dispatchMessage(msg);
        }
    }


}
