/*
 * Forwards list scroll events to the app-wide EventBus: each scroll posts a ToggleHolder saying
 * whether the list is at its top, and scroll-state changes are ignored.
 */
package com.talnetra.app.fragment;

import de.greenrobot.event.EventBus;

import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.core.ListItemView;
import com.talnetra.app.view.extend.list.pla.lib.core.OnItemEventListener;

class AssociateCollocationListener implements OnItemEventListener
{
	final AssociateCollocationFragment fragment;
	
	AssociateCollocationListener(AssociateCollocationFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(ListItemView view, int position) {}

	@Override
	public void onScroll(ListItemView view, int position, int top, int bottom) 
	{
		// This runs on every scroll callback, so subscribers can get many identical at-top flags
		// in a row.
		EventBus.getDefault().post(new ToggleHolder(ScrollUtils.isListAtTop(view)));
	}
}
