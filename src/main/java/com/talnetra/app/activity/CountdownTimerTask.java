/*
 * Timer task whose firings post a CountdownTickRunnable onto the activity's UI thread.
 */
package com.talnetra.app.activity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final URegisterActivity activity;
    /**
     * A one-element array shared by reference, so each tick's decrement is kept between firings.
     */
    final int[] remaining;

    CountdownTimerTask(URegisterActivity activity, int[] ary) {
        this.activity = activity;
        this.remaining = ary;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownTickRunnable(this));
    }
}
