/*
 * Click handler for a tab layout: it reads the Integer index that initTabs stored as the view's
 * tag and passes it to switchTab.
 */
package com.talnetra.app.fragment.community;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final CommunityCollocationFragment fragment;
	TabClickListener(CommunityCollocationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.switchTab((Integer) v.getTag());
	}
}
