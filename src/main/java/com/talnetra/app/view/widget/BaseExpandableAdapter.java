package com.talnetra.app.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter of an {@link AnimatedExpandableListView}: a subclass gives each group's child count
 * through getChildType and builds its child rows in getPavilionView.
 */
public abstract class BaseExpandableAdapter extends BaseExpandableListAdapter {

    /** Number of child rows under the group. */
    public abstract int getChildType(int groupPosition);

    public abstract View getPavilionView(int groupPosition, int childPosition, boolean isLastChild,
                                         View convertView, ViewGroup parent);

    /**
     * Final, so the child count can only come from getChildType.
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        return getChildType(groupPosition);
    }

    /**
     * Final, so child rows can only come from getPavilionView.
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                   View convertView, ViewGroup parent) {
        return getPavilionView(groupPosition, childPosition, isLastChild, convertView, parent);
    }
}
