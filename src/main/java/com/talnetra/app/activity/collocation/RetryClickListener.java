/*
 * Retry handler for the comment screen: a click starts the list view's pull-to-refresh.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class RetryClickListener implements ClickCallback {
	final CollocationCommentListActivity activity;

	RetryClickListener(CollocationCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.listView.startRefresh();
	}

}
