/*
 * Swipe-menu handler for the comment list: the first menu item opens the delete dialog on rows of
 * view type 1 and the report dialog on every other row.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;

class CommentItemActionListener implements ListItemActionListener {
	final CollocationCommentListActivity activity;

	CommentItemActionListener(CollocationCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			if (menu.getViewType() == 1) {
				activity.showDeleteDialog(position);
			} else {
				activity.showReportDialog(position);
			}
			break;
		default:
			break;
		}
		// Other menu indexes do nothing, and every click returns false.
		return false;
	}

}
