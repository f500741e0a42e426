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

    /**
     * Without a menuCreator the menu is left unfilled.
     */
    @Override
    public void createMenu(SwipeMenu menu) {
        if (((SwipeMenuXListView) listView).menuCreator != null) {
            ((SwipeMenuXListView) listView).menuCreator.create(menu);
        }
    }

    /**
     * A listener returning true keeps the menu open. With no listener the flag stays false and the
     * menu closes.
     */
    @Override
    public void onItemClick(SwipeMenuHolder holder, SwipeMenu menu, int index) {
        boolean flag = false;
        if (((SwipeMenuXListView) listView).onMenuItemClickListener != null) {
            flag = ((SwipeMenuXListView) listView).onMenuItemClickListener.onMenuItemClick(holder.getPosition(), menu,
                    index);
        }
        if (((SwipeMenuXListView) listView).touchView != null && !flag) {
            ((SwipeMenuXListView) listView).touchView.smoothCloseMenu();
        }
    }
}
