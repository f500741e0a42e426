/*
 * One-shot layout listener: after the first layout pass it unregisters itself, so later layouts
 * don't call it again, and it starts the clip view from photoView's top, which is only valid once
 * layout has run.
 */
package com.talnetra.app.activity.collocation;

import android.util.Log;
import android.view.ViewTreeObserver;

class SnapshotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CollocationProductSnapshootActivity activity;

    SnapshotLayoutListener(CollocationProductSnapshootActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onGlobalLayout() {
        activity.photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Log.d(CollocationProductSnapshootActivity.TAG, "onGlobalLayout");
        activity.initClipView(activity.photoView.getTop());
    }
}
