/*
 * Maps each ratio button to a ratio code on the clip activity, then has the activity apply it.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;

import com.talnetra.app.R;

/**
 * The three ratio buttons: 1:1, 3:4 and 9:16 (RateTypeUtil's codes 1, 2 and 3).
 */
class AspectRatioClickListener implements View.OnClickListener {
    final CollocationClipActivity activity;

    AspectRatioClickListener(CollocationClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ratio_1_button) {
            activity.aspectMode = RateTypeUtil.TATE_TYPE_1_1;
        } else if (id == R.id.ratio_2_button) {
            activity.aspectMode = RateTypeUtil.TATE_TYPE_3_4;
        } else if (id == R.id.ratio_3_button) {
            activity.aspectMode = RateTypeUtil.TATE_TYPE_9_16;
        }
        // Runs for any click, so a view with another id re-applies the current aspectMode
        // unchanged.
        activity.applyAspectMode();
    }
}
