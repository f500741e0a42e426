/*
 * Reacts to the result of posting a comment. On success it stops the refresh indicator, sets the
 * detail fragment's page back to 0, and reloads both the comment list and the comment info. On
 * failure it reports the error and stops refreshing.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;

class AddCommentCallback implements ResultCallback {
    final AddCommentHandler handler;

    AddCommentCallback(AddCommentHandler handler) {
        this.handler = handler;
    }

    public void onCommentPosted(String retValue) {
        handler.fragment.stopRefreshing();
        // Resetting to page 0 makes loadComments start from the first page, so the list is rebuilt
        // with the new comment included.
        handler.fragment.page = 0;
        handler.fragment.loadComments();
        handler.fragment.loadCommentInfo();
    }

    @Override
    public void onFailure(int failCode, String msg) {
        ErrorMessages.reportError(handler.fragment.activity, failCode, msg);
        handler.fragment.stopRefreshing();
    }

    @Override
    public void onSuccess(Object data) {
        onCommentPosted((String) data);
    }
}
