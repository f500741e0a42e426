/*
 * Adds pass-through methods to PullToRefreshBase that hand the adapter, the item click listener
 * and the scroll listener to the wrapped AbsListView, so callers need not go through
 * getRefreshableView.
 */
package com.jalvitia.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A PullToRefreshBase around a list or grid, handing the adapter and listeners on to it.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AbsListView is an AdapterView<ListAdapter>, so this cast holds for every T.
     */
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) mRefreshableView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * This replaces any scroll listener the list had; PullToRefreshBase's own pull checks use
     * canScrollVertically and do not rely on it.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }
}
