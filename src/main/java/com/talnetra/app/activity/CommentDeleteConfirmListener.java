/*
 * Dialog button handler that passes its stored list position to CommentListActivity.reportComment
 * when pressed; the position is fixed when the listener is built.
 */
package com.talnetra.app.activity;

import android.content.DialogInterface;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CommentListActivity activity;

    final int position;

    CommentDeleteConfirmListener(CommentListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.reportComment(this.position);
    }
}
