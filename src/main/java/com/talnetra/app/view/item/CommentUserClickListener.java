/*
 * Opens the comment author's home page when the avatar is tapped. It uses the user_id of the
 * CommentInfo captured when the listener was created.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.CommentInfo;

class CommentUserClickListener implements View.OnClickListener {
    final CommentInfo comment;
    final CommentItemView owner;

    CommentUserClickListener(CommentItemView owner, CommentInfo comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        IntentNavigator.openUserHome(this.owner.getContext(), this.comment.user_id);
    }
}
