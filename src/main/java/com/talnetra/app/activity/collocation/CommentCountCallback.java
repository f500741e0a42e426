/*
 * Handles the comment-count response for CollocationCommentListActivity: either outcome ends the
 * activity's refresh, and a success also writes the count into the title bar.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.CommentListVo;

class CommentCountCallback implements ResultCallback {
	final CollocationCommentListActivity activity;

	CommentCountCallback(CollocationCommentListActivity activity) {
		this.activity = activity;
	}

	public void showCommentCount(CommentListVo result) {
		activity.stopRefresh();
		if (activity.titleBar != null) {
			// Example: a count_score of 12 appends "(12)" to the comment title string; nothing
			// changes when the activity has no title bar.
			activity.titleBar.setTitle(activity.getString(R.string.tx_comment_title) + "(" + result.count_score
					+ ")");
		}
	}

	@Override
	public void onFailure(int arg0, String arg1) {
		activity.stopRefresh();
	}

	@Override
	public void onSuccess(Object object) {
		showCommentCount((CommentListVo) object);
	}
}
