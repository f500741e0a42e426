/*
 * Toggles the header's expandable section on each click and keeps the arrow icon in step. An
 * expanded section is collapsed and shows the down chevron, and a collapsed one is expanded and
 * shows the open chevron. The state is read from the layout each time rather than stored here.
 */
package com.talnetra.app.view.follow;

import android.view.View;

import com.talnetra.www.R;
import com.talnetra.www.widget.expandablelayout.ExpandableLayout;

class ExpandToggleListener implements View.OnClickListener {
	final LoadingHeaderView headerView;
	final ExpandableLayout expandableLayout;
	ExpandToggleListener(LoadingHeaderView headerView, ExpandableLayout expandableLayout) {
		this.headerView = headerView;
		this.expandableLayout = expandableLayout;
	}
	@Override
	public void onClick(View v) {
		if (expandableLayout.isExpanded()) {
			headerView.arrowIcon.setImageResource(R.drawable.red_expert_bar_chev_down);
			expandableLayout.collapse();
		} else {
			expandableLayout.expand();
			headerView.arrowIcon.setImageResource(R.drawable.red_expert_bar_chev_open);
		}
	}
}
