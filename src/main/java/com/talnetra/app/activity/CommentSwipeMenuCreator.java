/*
 * Builds the swipe menu for each comment row by view type: type 1 rows get a delete item with an
 * icon, and other rows get a titled report item. Both items take their width from dpToPx(90) and
 * are built with the application context.
 */
package com.talnetra.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;

class CommentSwipeMenuCreator implements SwipeMenuCreator {

    final CommentListActivity activity;

    CommentSwipeMenuCreator(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        Log.d(CommentListActivity.TAG, "view type:" + menu.getViewType());

        // Each branch adds one item, so CommentMenuItemListener only ever sees index 0.
        if (menu.getViewType() == 1) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    this.activity.getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            deleteItem.setWidth(this.activity.dpToPx(90));
            deleteItem.setIcon(R.drawable.comment_delete);
            menu.addMenuItem(deleteItem);
        } else {
            SwipeMenuItem openItem = new SwipeMenuItem(
                    this.activity.getApplicationContext());
            openItem.setBackground(new ColorDrawable(Color.parseColor("#C4C4C4")));
            openItem.setWidth(this.activity.dpToPx(90));
            openItem.setTitle("举报");
            openItem.setTitleSize(18);
            // The title color is read from the activity's resources, while the item itself is
            // built with the application context.
            openItem.setTitleColor(this.activity.getResources().getColor(R.color.white));
            menu.addMenuItem(openItem);
        }

    }
}
