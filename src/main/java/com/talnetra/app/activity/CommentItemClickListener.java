/*
 * Tapping a comment makes it the chat box's reply target, unless it already is the target or
 * belongs to the current user.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.vo.CommentInfo;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final CommentListActivity activity;

    CommentItemClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of adapter indices, so position 1 reads the first comment.
        CommentInfo ci = (CommentInfo) this.activity.adapter.getItem(position - 1);
        boolean isCurrentUser = UserHelper.isCurrentUser(ci.user_id);
        if (!ci.equals(this.activity.chatBox.getReplyTarget()) && !isCurrentUser) {
            this.activity.chatBox.setReplyTarget(ci);
        }
    }
}
