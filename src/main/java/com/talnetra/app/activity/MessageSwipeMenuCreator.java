/*
 * Builds the swipe menu for each message row with one delete item, which becomes index 0 for
 * MessageMenuItemListener.
 */
package com.talnetra.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;

class MessageSwipeMenuCreator implements SwipeMenuCreator {
    final MessageActivity activity;

    MessageSwipeMenuCreator(MessageActivity messageactivity) {
        super();

        activity = messageactivity;
    }

    @Override
    public void create(SwipeMenu swipemenu) {
        SwipeMenuItem swipemenuitem = new SwipeMenuItem(activity);
        swipemenuitem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // The width is given as 90 dp and converted to pixels for the current screen density, so
        // the item keeps the same physical size on different screens.
        swipemenuitem.setWidth(UUtil.dpToPx(activity, 90.0F));
        swipemenuitem.setIcon(R.drawable.btn_menu_delete);

        swipemenu.addMenuItem(swipemenuitem);
    }
}
