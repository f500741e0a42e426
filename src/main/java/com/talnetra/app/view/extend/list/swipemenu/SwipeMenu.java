/*
 * Holds one row's menu: items kept in the order they were added, plus the row's view type and
 * data, so a SwipeMenuCreator can build different menus for different rows.
 */
package com.talnetra.app.view.extend.list.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按顺序排列的菜单项，以及该行的 view type 和数据，供 SwipeMenuCreator 区分行。
 */
public class SwipeMenu {

    private final Context context;
    /**
     * getMenuItems returns this list itself, so changes made through it change the menu.
     */
    private final List<SwipeMenuItem> items = new ArrayList<>();
    private int viewType;
    private Object data;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Removes the first equal item; nothing happens if the item is absent.
     */
    public void removeMenuItem(SwipeMenuItem item) {
        items.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    /**
     * An index outside 0..size-1 makes ArrayList throw IndexOutOfBoundsException.
     */
    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
