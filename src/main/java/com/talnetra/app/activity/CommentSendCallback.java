package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;

/**
 * On success it ignores the result and reloads comments from page 0; failures are silently
 * dropped.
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

    }

    public void onCommentSent(String pages) {
        this.handler.activity.stopRefreshing();
        this.handler.activity.pageIndex = 0;
        this.handler.activity.loadComments();
    }
}
