/*
 * Shows a toast for the result of posting a comment: the Integer from onSuccess decides the
 * message, and a request failure goes to ErrorMessages instead.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class CommentPostCallback implements ResultCallback {
	final CollocationCommentListActivity activity;

	CommentPostCallback(CollocationCommentListActivity activity) {
		this.activity = activity;
	}

	public void showPostResultToast(Integer result) {
		// Example: a result of 1 shows pub_comment_ok, while 0 or -1 shows pub_comment_err.
		if (result.intValue() > 0) {
			UUtil.showToast(activity, activity.getResources().getString(R.string.pub_comment_ok));
		} else {
			UUtil.showToast(activity, activity.getResources().getString(R.string.pub_comment_err));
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
		ErrorMessages.reportError(activity, arg0, arg1);
	}

	/*
 * (non-Javadoc)
 * 
 * @see com.talnetra.app.http.ResultCallback#onSuccess(java.lang.Object)
 */
	@Override
	public void onSuccess(Object object) {
		showPostResultToast((Integer) object);
	}
}
