/*
 * Delivers pages of comments to CommentListActivity, using its pageIndex to decide between
 * replacing, appending, clearing and showing the end hint; refreshing is stopped on every outcome.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CommentInfo;

import java.util.List;

class CommentListCallback implements ResultCallback<CommentInfo[]> {

    final CommentListActivity activity;

    CommentListCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommentInfo[] coms) {
        showComments(coms);
    }

    @Override
    public void onFailure(int error, String msg) {
        // On failure it stops the refresh and steps a failed later page back; the list is left
        // unchanged.
        this.activity.stopRefreshing();
        if (this.activity.pageIndex > 0) {
            this.activity.pageIndex--;
        }
    }

    public void showComments(CommentInfo[] coms) {
        this.activity.stopRefreshing();
        if (coms != null && coms.length > 0) {
            List<CommentInfo> list = UUtil.toList(coms);
            // Page 0 builds a new adapter and attaches it to the list view before filling it, so
            // earlier adapter contents are discarded.
            if (this.activity.pageIndex == 0) {
                this.activity.adapter = new CommentListAdapter(this.activity, this.activity);
                this.activity.listView.setAdapter(this.activity.adapter);
                this.activity.adapter.setData(list);
            } else {
                this.activity.adapter.addDatas(list);
            }

        } else {
            // Empty result: page 0 clears the current adapter, while a later page, such as page 3
            // with no rows, shows the end hint.
            if (this.activity.pageIndex == 0) {
                this.activity.adapter.removeAll();
            } else {
                if (this.activity.listView != null)
                    this.activity.listView.setPullEndShowHint(true);
            }
        }
    }
}
