package com.talnetra.app.view.extend;

/**
 * Asked before FragmentTabHost switches to the tab with this tag; false keeps the current tab.
 */
public interface OnTabSelectListener {
	/**
	 * tag is the one the tab was added with.
	 */
	boolean onTabSelect(String tag);
}
