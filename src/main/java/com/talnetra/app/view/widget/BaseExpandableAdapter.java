package com.talnetra.app.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter of an AnimatedExpandableListView: a subclass gives each group's number of child rows in
 * getChildType and builds a child row in getPavilionView.
 */
public abstract class BaseExpandableAdapter extends BaseExpandableListAdapter {

    /** The number of child rows under a group. */
    public abstract int getChildType(int groupPosition);

    public abstract View getPavilionView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent);

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildType(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        return getPavilionView(groupPosition, childPosition, isLastChild, convertView, parent);
    }
}
