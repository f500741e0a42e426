/*
 * Touch listener on the comment list that hides the keyboard on every touch. It also clears the
 * chat box's reply target when the touch falls outside every list item.
 */
package com.talnetra.app.fragment;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.CommentInfo;

class CommentDismissTouchListener implements View.OnTouchListener {
    final NewCollocationDetailsFragment fragment;

    CommentDismissTouchListener(NewCollocationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.debugSkipNulls(NewCollocationDetailsFragment.TAG, " onTouch");
        fragment.hideKeyboard(fragment.activity);

        int[] location = new int[2];

        fragment.listView.getLocationOnScreen(location);
        // Subtracting the list's screen position from the raw coordinates gives list-local
        // coordinates. For example, a raw touch at (300, 900) on a list at (0, 200) tests the
        // point (300, 700).
        Point point = new Point((int) (event.getRawX() - location[0]), (int) (event.getRawY() - location[1]));

        if (!fragment.isTouchOnItem(point)) {
            fragment.chatBox.setReplyTarget((CommentInfo) null);
        }

        // Returns false so the list still receives the touch for scrolling and item clicks.
        return false;
    }
}
