package com.talnetra.app.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops touches from passing through to the views beneath.
 */
class ScreeningBlockTouchListener implements View.OnTouchListener {
    final UScreeningFragment fragment;

    ScreeningBlockTouchListener(UScreeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume every touch so it does not reach the views below
        return true;
    }
}
