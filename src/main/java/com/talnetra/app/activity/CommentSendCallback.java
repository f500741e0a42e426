package com.talnetra.app.activity;

import android.widget.Toast;

import com.talnetra.app.http.ResultCallback;

/**
 * On success it ignores the result and reloads comments from page 0; on failure it stops
 * refreshing and shows the error message.
 */
class CommentSendCallback implements ResultCallback {

    final CommentSendHandler handler;

    CommentSendCallback(CommentSendHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object o) {
        onCommentSent((String) o);
    }

    @Override
    public void onFailure(int error, String msg) {
        this.handler.activity.stopRefreshing();
        Toast.makeText(this.handler.activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void onCommentSent(String pages) {
        this.handler.activity.stopRefreshing();
        this.handler.activity.pageIndex = 0;
        this.handler.activity.loadComments();
    }
}
