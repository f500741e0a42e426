/*
 * Dialog button handler that passes the list position captured at construction to
 * CommentListActivity.deleteComment, whichever button index was pressed.
 */
package com.talnetra.app.activity;

import android.content.DialogInterface;

class CommentDeleteDialogListener implements DialogInterface.OnClickListener {

    final CommentListActivity activity;

    final int position;

    CommentDeleteDialogListener(CommentListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.deleteComment(this.position);
    }
}
