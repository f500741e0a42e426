/*
 * Result handler for deleting a comment: a result of "1" resets the activity to page 0 and reloads
 * comments, and any other result changes nothing.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;

class CommentDeleteCallback implements ResultCallback {

    final CommentListActivity activity;

    CommentDeleteCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        refreshAfterDelete((String) o);
    }

    @Override
    public void onFailure(int error, String msg) {

    }

    public void refreshAfterDelete(String result) {
        if ("1".equals(result)) {
            this.activity.pageIndex = 0;
            this.activity.loadComments();
        }
    }
}
