/*
 * Builds one TextView tab per page of a ViewPager's adapter inside a horizontally scrolling
 * LinearLayout strip. Tapping a tab sets the pager's current item. A page-change listener calls
 * select, which marks the chosen tab, stores its index on the strip and scrolls it into view. The
 * strip's onDraw reads that stored index to paint a 2dp bar under the tab. setViewPager needs the
 * adapter already set on the pager; without one the bar stays empty.
 */
package com.talnetra.app.view.extend.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签栏：每页一个标签（页标题），点击切换页面，当前页的标签下画一条指示线，
 * 标签多于一屏时横向滚动，使当前标签可见。
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; tabs are added in adapter order, so child index equals page
     * index.
     */
    private final TabStrip tabStrip;
    private ViewPager viewPager;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width when the tabs are narrower, so the
        // weighted tabs can share that width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Old tabs are cleared first, so passing null or an adapterless pager leaves an empty bar.
        tabStrip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        int pad = dp(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            // The loop index is copied into a final local so each click listener keeps its own
            // page; the lambda reads the viewPager field at click time.
            final int position = i;
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            // Zero width with weight 1 makes the tabs split equally any width the strip has beyond
            // their text.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the current page right away, before any page change fires the listener.
        select(viewPager.getCurrentItem());
    }

    /**
     * setSelected drives each tab's selected state. For a position outside the tab range no tab is
     * selected, onDraw draws no bar, and nothing scrolls.
     */
    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.selected = position;
        tabStrip.invalidate();
        if (position >= 0 && position < tabStrip.getChildCount()) {
            // Puts the tab's left edge 24dp from the view's left edge so part of the previous tab
            // stays visible; e.g. at density 2, a tab at left 300px scrolls to 252. smoothScrollTo
            // clamps the target to the scroll range.
            smoothScrollTo(tabStrip.getChildAt(position).getLeft() - dp(24), 0);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; at density 2.0, dp(12) is 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class TabStrip extends LinearLayout implements TabColorizer {
        /**
         * Written by select and read by onDraw; starts at 0.
         */
        int selected;
        private final Paint paint = new Paint();

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default, so the indicator would never be drawn
            // without this.
            setWillNotDraw(false);
        }

        @Override
        public int getIndicatorColor(int position) {
            return 0xFFE8380D;
        }

        @Override
        public int getDividerColor(int position) {
            return 0x1A000000;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (selected >= 0 && selected < getChildCount()) {
                android.view.View tab = getChildAt(selected);
                // Two dp, truncated to whole pixels; density 1.5 gives 3px.
                int thickness = (int) (2 * getResources().getDisplayMetrics().density);
                paint.setColor(getIndicatorColor(selected));
                // Strip coordinates, so the bar spans exactly the selected tab's left and right
                // edges along the strip's bottom and scrolls with the tabs.
                canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
            }
        }
    }
}
