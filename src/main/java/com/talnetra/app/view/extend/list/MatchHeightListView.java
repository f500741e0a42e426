/*
 * ListView measured tall enough for all its rows, so it shows every row inside a scrolling parent.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表高度随内容全部展开，不再自身滚动，用于放在 ScrollView 中。
 */
public class MatchHeightListView extends ListView {

    public MatchHeightListView(Context context) {
        super(context);
    }

    public MatchHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with this near-unbounded size makes ListView add up every row's height; an
        // UNSPECIFIED height would size it to a single row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
