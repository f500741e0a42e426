/*
 * Builds the swipe menu for each notification row with a single delete item.
 * NotifyMenuItemClickListener maps that item's index 0 to removing the notification.
 */
package com.talnetra.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;

class NotifyMenuCreator implements SwipeMenuCreator {
    private final NotifyActivity activity;

    NotifyMenuCreator(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // 90 dp is converted to pixels so the item keeps the same physical width across screen
        // densities.
        deleteItem.setWidth(UUtil.dpToPx(activity, 90.0F));
        deleteItem.setIcon(R.drawable.big_delete);
        menu.addMenuItem(deleteItem);
    }
}
