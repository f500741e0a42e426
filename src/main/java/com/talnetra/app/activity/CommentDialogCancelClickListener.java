/*
 * Click listener that closes CommentDialogActivity by finishing it, without posting any comment
 * payload.
 */
package com.talnetra.app.activity;

import android.view.View;

class CommentDialogCancelClickListener implements View.OnClickListener {

    final CommentDialogActivity activity;

    CommentDialogCancelClickListener(CommentDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
