/*
 * Notifies a host when a scrollable fragment at a pager position attaches or detaches.
 */
package com.talnetra.app.view.headerviewpager.tools;

public interface ScrollableFragmentListener {
	
	public void onFragmentAttached(ScrollableListener scrollable, int position);
	
	public void onFragmentDetached(ScrollableListener scrollable, int position);

}
