package com.talnetra.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with an animation: opening fades the new
 * child rows in from above, closing fades them out and then closes the group.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    static final long DURATION = 250;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        boolean expanded = expandGroup(groupPosition);
        // the rows exist after the next layout pass
        post(new ChildRowsAnimation(this, groupPosition, true));
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return false;
        }
        new ChildRowsAnimation(this, groupPosition, false).run();
        return true;
    }

    /** The child rows of a group that are on screen now, or an empty array. */
    View[] visibleChildRows(int groupPosition) {
        int count = getExpandableListAdapter() == null ? 0
                : getExpandableListAdapter().getChildrenCount(groupPosition);
        View[] rows = new View[count];
        int found = 0;
        for (int i = 0; i < count; i++) {
            int flat = getFlatListPosition(getPackedPositionForChild(groupPosition, i));
            View row = getChildAt(flat - getFirstVisiblePosition());
            if (row != null) {
                rows[found++] = row;
            }
        }
        View[] visible = new View[found];
        System.arraycopy(rows, 0, visible, 0, found);
        return visible;
    }
}
