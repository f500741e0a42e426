package com.talnetra.app.activity.collocation;

import android.view.View;

/**
 * The title bar's "下一步": crops and goes on to tagging.
 */
class NextStepClickListener implements View.OnClickListener {
    final CollocationClipActivity activity;

    NextStepClickListener(CollocationClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignored until LoadBitmapTask has set sourceBitmap, so taps during loading do nothing.
        if (activity.cropImageView != null && activity.sourceBitmap != null) {
            activity.gotoNext();
        }
    }
}
