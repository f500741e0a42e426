/*
 * Builds the swipe menu for a comment row from the view type set by CollocationCommentAdapter. The
 * current user's own comments (type 1) get a delete item with an icon. Other users' comments (type
 * 0) get a titled report item. Comments without a user id (type 2) get an empty menu.
 */
package com.talnetra.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;

class CollocationMenuCreator implements SwipeMenuCreator {
    final NewCollocationDetailsFragment fragment;

    CollocationMenuCreator(NewCollocationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        LogUtils.debugSkipNulls(NewCollocationDetailsFragment.TAG, " create");
        if (menu.getViewType() == 1) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.activity);
            deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
            // Both items are 90 dp wide, converted to pixels for the activity's screen density.
            deleteItem.setWidth(UUtil.dpToPx(fragment.activity, 90.0F));
            deleteItem.setIcon(R.drawable.icon_delete);
            menu.addMenuItem(deleteItem);
        } else if (menu.getViewType() == 0) {
            SwipeMenuItem reportItem = new SwipeMenuItem(fragment.activity);
            reportItem.setBackground(new ColorDrawable(Color.parseColor("#C4C4C4")));
            reportItem.setWidth(UUtil.dpToPx(fragment.activity, 90.0F));
            // The title is the literal text 举报, drawn at size 18 in the app's white color
            // resource.
            reportItem.setTitle("举报");
            reportItem.setTitleSize(18);
            reportItem.setTitleColor(fragment.getResources().getColor(R.color.white));
            menu.addMenuItem(reportItem);
        }
    }
}
