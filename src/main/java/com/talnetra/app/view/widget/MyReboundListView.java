/*
 * A ListView whose overScrollBy keeps every argument but replaces the vertical overscroll limit
 * with a pixel distance computed once from dp at construction; both constructors set it through
 * the two-argument one.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可回弹的列表：滑过顶端或底端时内容可再拉出至多 MAX_OVERSCROLL_DP，松手弹回。
 */
public class MyReboundListView extends ListView {

    private static final int MAX_OVERSCROLL_DP = 80;
    private final int maxOverScroll;

    public MyReboundListView(Context context) {
        this(context, null);
    }

    public MyReboundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2.0, 80 dp gives 160 px; the int cast drops any fraction.
        maxOverScroll = (int) (MAX_OVERSCROLL_DP * context.getResources().getDisplayMetrics().density);
        // Allows overscroll even when the items fit without scrolling.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScroll, isTouchEvent);
    }
}
