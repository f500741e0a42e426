/*
 * Builds exactly one swipe-menu item for each comment row, and the row's view type decides how
 * that item looks.
 */
package com.talnetra.app.activity.collocation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;

/**
 * Swipe menus by row type: type 1 (the user's own comment, see CollocationCommentAdapter) gets a
 * red delete item; other rows get a grey report item.
 */
class CommentMenuCreator implements SwipeMenuCreator {
    final CollocationCommentListActivity activity;

    CommentMenuCreator(CollocationCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(activity.getApplicationContext());
        // The item is 90 dp wide, converted to pixels for the activity's screen density.
        item.setWidth(UUtil.dpToPx(activity, 90));
        // Only view type 1 gets the delete look; every other type falls through to the report
        // branch.
        if (menu.getViewType() == 1) {
            // Red from RGB 0xF9, 0x3F, 0x25 behind the delete icon; the report item has a grey
            // background and a white 18-size title in place of an icon.
            item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            item.setIcon(R.drawable.comment_delete);
        } else {
            item.setBackground(new ColorDrawable(Color.parseColor("#C4C4C4")));
            item.setTitle("举报");
            item.setTitleSize(18);
            item.setTitleColor(Color.WHITE);
        }
        menu.addMenuItem(item);
    }
}
