/*
 * Runnable that reaches the activity through the given progress listener and sets its progress bar
 * to GONE, so the bar stops taking layout space.
 */
package com.talnetra.app.activity.web;

import android.view.View;

class HideProgressTask implements Runnable {

    final ProgressChangeListener progressListener;

    HideProgressTask(ProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        progressListener.activity.progressBar.setVisibility(View.GONE);
    }

}
