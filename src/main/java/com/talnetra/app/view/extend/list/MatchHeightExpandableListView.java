/*
 * ExpandableListView whose height grows to fit all the group and child rows it currently shows, so
 * it can sit inside a ScrollView without scrolling itself.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 可展开列表的高度随内容全部展开，不再自身滚动，用于放在 ScrollView 中。
 */
public class MatchHeightExpandableListView extends ExpandableListView {

    public MatchHeightExpandableListView(Context context) {
        super(context);
    }

    public MatchHeightExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchHeightExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec's size bits hold. With AT_MOST, ListView's measure sums
        // the heights of all rows instead of stopping at the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
