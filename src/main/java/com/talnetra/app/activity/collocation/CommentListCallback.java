/*
 * Turns a comment-list response into list state on CollocationCommentListActivity, keyed on the
 * activity's page field: page 0 replaces the adapter and later pages append to it. Both outcomes
 * stop the refresh, and a failure also reports the error and shows the error view.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CommentInfo;

import java.util.List;

class CommentListCallback implements ResultCallback<CommentInfo[]> {
	final CollocationCommentListActivity activity;

	CommentListCallback(CollocationCommentListActivity activity) {
		this.activity = activity;
	}

	public void displayComments(CommentInfo[] result) {
		activity.stopRefresh();

		if (result != null && result.length > 0) {
			List<CommentInfo> data = UUtil.toList(result);
			// Page 0 creates and attaches a new adapter, so rows from earlier loads are dropped;
			// later pages add to the existing adapter.
			if (activity.page == 0) {
				activity.commentAdapter = new CollocationCommentAdapter(activity, activity);
				activity.listView.setAdapter(activity.commentAdapter);
				activity.commentAdapter.setData(data);
			} else {
				activity.commentAdapter.addDatas(data);
			}
			if (activity.emptyView != null)
				activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			// Empty first page: a fresh adapter with no data, load-more disabled, the list hidden
			// and the no-comment hint shown. Empty later page: only the list's end hint is turned
			// on.
			if (activity.page == 0) {
				activity.commentAdapter = new CollocationCommentAdapter(activity, activity);
				activity.commentAdapter.setData(null);
				activity.listView.setPullLoadEnable(false);
				activity.listView.setVisibility(View.GONE);
				activity.showNoCommentHint();
			} else {
				LogUtils.debugSkipNulls(CollocationCommentListActivity.TAG, "getCommentList onSuccess setPullEndShowHint");
				if (activity.listView != null) {
					activity.listView.setPullEndShowHint(true);
				}
			}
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
		activity.stopRefresh();
		activity.showErrorView();
	}

	@Override
	public void onSuccess(CommentInfo[] object) {
		displayComments(object);
	}
}
