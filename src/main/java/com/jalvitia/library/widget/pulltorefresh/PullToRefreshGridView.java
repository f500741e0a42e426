package com.jalvitia.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Pull to refresh around a GridView, which takes the grid attributes (numColumns, spacing...) of
 * the layout element.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the base constructor, before this class's own fields are set, so it must not
     * rely on them.
     */
    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gv = new GridView(context, attrs);
        // The layout's id names this view, not the grid inside it.
        gv.setId(View.NO_ID);
        return gv;
    }
}
