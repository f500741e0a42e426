/*
 * Reacts to a submit response for CollocationCommentListActivity: only a result equal to "1"
 * resets paging and reloads both the collocation detail and the comments.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;

class ReloadOnSubmitCallback implements ResultCallback {
	final CollocationCommentListActivity activity;

	ReloadOnSubmitCallback(CollocationCommentListActivity activity) {
		this.activity = activity;
	}

	public void handleSubmitResult(String result) {
		LogUtils.debugParts(CollocationCommentListActivity.TAG, " onSuccess ");
		if ("1".equals(result)) {
			// Page must be 0 before loadComments so CommentListCallback treats the reload as a
			// first page and replaces the adapter instead of appending.
			activity.page = 0;
			activity.loadCollocationDetail();
			activity.loadComments();
		}
	}

	/*
 * (non-Javadoc)
 * 
 * @see com.talnetra.app.http.ResultCallback#onFailure(int,
 * java.lang.String)
 */
	@Override
	public void onFailure(int arg0, String arg1) {
		// A failure is only logged; nothing is reloaded.
		LogUtils.debugParts(CollocationCommentListActivity.TAG, " onFailure ");
	}

	/*
 * (non-Javadoc)
 * 
 * @see com.talnetra.app.http.ResultCallback#onSuccess(java.lang.Object)
 */
	@Override
	public void onSuccess(Object object) {
		handleSubmitResult((String) object);
	}
}
