/*
 * Toggles the sidebar: a click on the mask hides it and shows the sidebar content, a click on the
 * content hides the content, and other views are ignored.
 */
package com.talnetra.app.activity.mainpage;

import android.view.View;

class MainViewToggleClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainViewToggleClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.equals(activity.sidebarMask)) {
			activity.sidebarMask.setVisibility(View.GONE);
			activity.sidebarContent.setVisibility(View.VISIBLE);
		} else if (view.equals(activity.sidebarContent)) {
			activity.sidebarContent.setVisibility(View.GONE);
		}
	}
}
