/*
 * Routes swipe-menu clicks on comment rows back to the details fragment.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;

class CollocationItemMenuListener implements ListItemActionListener
{
	final NewCollocationDetailsFragment fragment;
	
	CollocationItemMenuListener(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public boolean onMenuItemClick(int position, SwipeMenu menu, int tag) 
	{
		switch (tag) 
		{
			case 0:
				// Only tag 0 acts. Rows of view type 1 have their comment deleted, and rows of any
				// other view type open the report confirmation. The method returns false for every
				// tag.
				if(menu.getViewType() == 1)
				{
					fragment.deleteComment(position);
				}
				else
				{
					fragment.confirmReport(position);
				}
				break;
		}
		return false;
	}
}
