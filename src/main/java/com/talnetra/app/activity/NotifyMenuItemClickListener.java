/*
 * Routes swipe menu taps on notification rows to the activity. Index 0, the delete item, removes
 * the notification at that row, and other indices do nothing.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;

class NotifyMenuItemClickListener implements ListItemActionListener {
    private final NotifyActivity activity;

    NotifyMenuItemClickListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                activity.removeNotify(position);
                break;
        }
        // Returns false for every index.
        return false;
    }
}
