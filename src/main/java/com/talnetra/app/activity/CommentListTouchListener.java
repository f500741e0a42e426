/*
 * Every touch hides the keyboard and may clear the reply target; the listener returns false, so
 * the touched view still handles the event.
 */
package com.talnetra.app.activity;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.vo.CommentInfo;

class CommentListTouchListener implements View.OnTouchListener {

    final CommentListActivity activity;

    CommentListTouchListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.hideKeyboard(this.activity);
        if (view instanceof SwipeMenuXListView) {
            int[] position = new int[2];
            this.activity.listView.getLocationOnScreen(position);
            // Converts screen coordinates to list-relative ones: a raw touch at (300, 900) with
            // the list at (0, 200) becomes (300, 700).
            Point ev = new Point((int) (event.getRawX() - position[0]), (int) (event.getRawY() - position[1]));
            if (!this.activity.isTouchInsideList(ev)) {
                this.activity.chatBox.setReplyTarget((CommentInfo) null);
            }
        } else {
            this.activity.chatBox.setReplyTarget((CommentInfo) null);
        }
        return false;
    }
}
