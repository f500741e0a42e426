package com.talnetra.app.activity.collocation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a text field scroll its own lines inside the scrolling page: the parents leave the touch to
 * the field until the finger is lifted.
 */
class EditTouchListener implements View.OnTouchListener {
    final NewCollocationUploadTagActivity activity;

    EditTouchListener(NewCollocationUploadTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index, so secondary pointers going down or up still count as
        // holding.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        boolean holding = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(holding);
        }
        // Returning false leaves the event to the field's own touch handling.
        return false;
    }
}
