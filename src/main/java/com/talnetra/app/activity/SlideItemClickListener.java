package com.talnetra.app.activity;

import android.view.View;

/**
 * Keeps the slide index it was built with.
 */
class SlideItemClickListener implements View.OnClickListener {
    final USlideContainerActivity activity;
    final int index;

    SlideItemClickListener(USlideContainerActivity activity, int i) {
        this.activity = activity;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        // The index is read, but no action is bound to any value.
        int index = this.index;
    }
}
