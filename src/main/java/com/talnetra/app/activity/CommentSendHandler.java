/*
 * Handler that sends a comment on each message: msg.obj must be a MsgVo, and its text is sent
 * through ApiClient.addComment, with CommentSendCallback handling the reply.
 */
package com.talnetra.app.activity;

import android.os.Handler;
import android.os.Message;

import com.talnetra.app.ApiClient;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.MsgVo;

class CommentSendHandler extends Handler {

    final CommentListActivity activity;

    CommentSendHandler(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MsgVo vo = (MsgVo) msg.obj;
        CommentInfo ci = this.activity.chatBox.getReplyTarget();
        // With no reply target, the reply user id sent is an empty string.
        String userId = "";
        if (ci != null) {
            userId = ci.user_id;
        }
        ApiClient.addComment(UserHelper.getUnicoToken(), this.activity.tid, this.activity.type, "5.0", vo.msg, userId, new CommentSendCallback(this));
    }
}
