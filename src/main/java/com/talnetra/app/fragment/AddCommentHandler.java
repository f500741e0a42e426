/*
 * Handler that turns a message from the chat box into an addComment request for the fragment's
 * current collocation. It includes the chat box's reply target when one is set and hands the
 * result to AddCommentCallback.
 */
package com.talnetra.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.talnetra.app.ApiClient;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.MsgVo;

class AddCommentHandler extends Handler {
    final NewCollocationDetailsFragment fragment;

    AddCommentHandler(NewCollocationDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.debugSkipNulls(NewCollocationDetailsFragment.TAG, " AddCommentHandler handleMessage");
        MsgVo vo = (MsgVo) msg.obj;
        // With no reply target, the user id sent is the empty string rather than null.
        CommentInfo mRecent = fragment.chatBox.getReplyTarget();
        String userId = mRecent != null ? mRecent.user_id : "";
        ApiClient.addComment(UserHelper.getUnicoToken(), fragment.collocation.id,
                "1", "5", vo.msg, userId,
                new AddCommentCallback(this));
    }
}
