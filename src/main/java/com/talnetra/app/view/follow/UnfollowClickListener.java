/*
 * On click, records an analytics event for cancelling a follow of a recommended user, then asks
 * the header view to unfollow. The view's unfollow method checks login before sending the delete
 * request.
 */
package com.talnetra.app.view.follow;

import android.view.View;

import com.talnetra.app.util.StatEvents;
import com.tendcloud.tenddata.TCAgent;

class UnfollowClickListener implements View.OnClickListener {
	final LoadingHeaderView headerView;
	UnfollowClickListener(LoadingHeaderView headerView) {
		this.headerView = headerView;
	}
	@Override
	public void onClick(View v) {
        TCAgent.onEvent(headerView.getContext(), StatEvents.recommendedExpertClick, "取消关注");
        headerView.unfollow();
	}
}
