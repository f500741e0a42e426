/*
 * Turns a tap on a swipe menu item into deleting the message in that row.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;

class MessageMenuItemListener implements ListItemActionListener {

    final MessageActivity activity;

    MessageMenuItemListener(MessageActivity messageactivity) {
        super();

        activity = messageactivity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu swipemenu, int index) {
        // Index 0 is the single item that MessageSwipeMenuCreator adds; other indexes are ignored,
        // and false is returned in every case.
        switch (index) {
            case 0:
                activity.deleteMessage(position);
                break;
        }

        return false;
    }
}
