package com.jalvitia.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalvitia.library.widget.swipelistview.SwipeListView;

/**
 * Pull to refresh around a SwipeListView, which takes the list and swipe attributes of the layout
 * element (swipeMode, swipeOffsetLeft...).
 */
public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeListView> {

    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
        // No header row is added here, unlike PullToRefreshListView, so item positions start at 0;
        // SwipeListView subtracts getHeaderViewsCount either way.
        SwipeListView lv = new SwipeListView(context, attrs);
        // The layout's id names this view, not the list inside it.
        lv.setId(View.NO_ID);
        return lv;
    }
}
