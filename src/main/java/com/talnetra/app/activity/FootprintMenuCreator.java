/*
 * Builds the swipe menu for footprint rows: product rows get a single delete item and title rows
 * get no items.
 */
package com.talnetra.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;

class FootprintMenuCreator implements SwipeMenuCreator {

    final FootprintActivity activity;

    FootprintMenuCreator(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        if (menu.getViewType() == FootprintAdapter.ITEM_VIEW_TYPE_PRODUCT) {
            SwipeMenuItem delItem = new SwipeMenuItem(activity.getApplicationContext());
            // The delete item has a red-orange background (249, 63, 37), is 90dp wide and shows
            // white "删除" (delete) text at size 12. As the only item, it is index 0 in
            // FootprintSwipeMenuListener.
            delItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
            delItem.setWidth(UUtil.dpToPx(activity, 90.0F));
            delItem.setTitle("删除");
            delItem.setTitleColor(activity.getResources().getColor(R.color.white));
            delItem.setTitleSize(12);
            menu.addMenuItem(delItem);
        }
    }
}
