/*
 * Swipe menu handler: index 0 on a type 1 row asks the activity to confirm deletion, on other rows
 * to confirm a report; other indices do nothing.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;

class CommentMenuItemListener implements ListItemActionListener {

    final CommentListActivity activity;

    CommentMenuItemListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only index 0 is handled because CommentSwipeMenuCreator adds one item to each menu.
        switch (index) {
            case 0:
                if (menu.getViewType() == 1) {
                    this.activity.confirmDelete(position);
                } else {
                    this.activity.confirmReport(position);
                }
        }

        return false;
    }
}
