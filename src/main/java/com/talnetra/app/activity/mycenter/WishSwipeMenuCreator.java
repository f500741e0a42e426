/*
 * Builds the swipe menu for rows of the wish list in MyProductWishActivity. Only rows of view type
 * 1 get an item, a single delete entry, so other row types get a menu with no items.
 */
package com.talnetra.app.activity.mycenter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;

class WishSwipeMenuCreator implements SwipeMenuCreator {
    final MyProductWishActivity activity;

    WishSwipeMenuCreator(MyProductWishActivity myProductWishActivity) {
        this.activity = myProductWishActivity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        if (menu.getViewType() == 1) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this.activity.getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
            // The width is 90 dp converted to pixels, and the background is RGB 249, 63, 37. As
            // the only item it sits at index 0, which WishSwipeMenuItemClickListener checks.
            deleteItem.setWidth(UUtil.dpToPx(this.activity, 90.0f));
            deleteItem.setTitle("删除");
            deleteItem.setTitleColor(this.activity.getResources().getColor(2131492966));
            deleteItem.setTitleSize(12);
            menu.addMenuItem(deleteItem);
        }
    }
}
