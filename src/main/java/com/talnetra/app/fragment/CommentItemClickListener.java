/*
 * Sets the tapped comment as the chat box's reply target. It does nothing when the comment is the
 * user's own, has no user id, or is already the target.
 */
package com.talnetra.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.CommentInfo;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final NewCollocationDetailsFragment fragment;

    CommentItemClickListener(NewCollocationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtils.debugSkipNulls(NewCollocationDetailsFragment.TAG, " onItemClick");
        // Positions below 2 map to no comment. The adapter index is position minus 2, so position
        // 5 reads comment 3.
        if (position - 2 < 0) return;

        CommentInfo v = (CommentInfo) fragment.adapter.getItem(position - 2);
        boolean isSelf = UserHelper.isCurrentUser(v.user_id);

        // isCurrentUser has already been called by this point, so it also receives a null user_id.
        if (v.user_id == null) return;
        if (!v.equals(fragment.chatBox.getReplyTarget()) && !isSelf) {
            fragment.chatBox.setReplyTarget(v);
        }
    }
}
