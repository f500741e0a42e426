package com.jalvitia.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull to refresh around a ListView, which takes the list attributes of the layout element. The
 * list holds one header row of its own (empty), so item positions count from 1, as the callers
 * that subtract getHeaderViewsCount() expect.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // The layout's id names this view, not the list inside it.
        lv.setId(View.NO_ID);
        // Not selectable (false), so a tap on it gives no item click; it moves every adapter
        // position in onItemClick up by one.
        lv.addHeaderView(new FrameLayout(context), null, false);
        return lv;
    }
}
