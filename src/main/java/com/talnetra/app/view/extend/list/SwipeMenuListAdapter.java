/*
 * Adapter wrapper that connects swipe menus to SwipeMenuXListView. Menus are built by the list's
 * menuCreator, if one is set. Menu item clicks go to the list's menu listener with the row
 * position and the menu index.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.widget.ListAdapter;

import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuAdapter;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuHolder;

class SwipeMenuListAdapter extends SwipeMenuAdapter {
    final SwipeMenuXListView listView;

    SwipeMenuListAdapter(SwipeMenuXListView listView, Context context, ListAdapter adapter) {
        super(context, adapter);

        this.listView = listView;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        if (listView.menuCreator != null) {
            listView.menuCreator.create(menu);
        }
    }

    @Override
    public void onItemClick(SwipeMenuHolder holder, SwipeMenu menu, int index) {
        // Stays false when there is no listener, so the open menu closes. A listener returning
        // true keeps the menu open.
        boolean flag = false;
        if (listView.onMenuItemClickListener != null) {
            flag = listView.onMenuItemClickListener.onMenuItemClick(holder.getPosition(), menu,
                    index);
        }
        if (listView.touchView != null && !flag) {
            listView.touchView.smoothCloseMenu();
        }
    }
}
