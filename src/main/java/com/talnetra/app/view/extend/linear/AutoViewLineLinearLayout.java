/*
 * Flow layout that places children left to right and wraps to a new line when the next child would
 * pass the right padding edge. onMeasure computes every visible child's rectangle and stores it as
 * a LineLayoutParams tag on that child. onLayout only reads those tags back, so it relies on a
 * measure pass having run first. Spacing between views and between lines is 8 dp.
 */
package com.talnetra.app.view.extend.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局：子视图从左到右排列，放不下时换到下一行。每个子视图的位置记在它的
 * LineLayoutParams（tag）里，onLayout 按它摆放。
 */
public class AutoViewLineLinearLayout extends ViewGroup {

    /** Space between two views on a line and between two lines. */
    protected int horizontalSpacing;
    protected int verticalSpacing;

    public AutoViewLineLinearLayout(Context context) {
        this(context, null);
    }

    public AutoViewLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, truncated to an int; for example, 24 px at density 3.0.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        horizontalSpacing = spacing;
        verticalSpacing = spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing ever wraps, so all children sit on one line.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // a view that does not fit goes to the next line, unless it is the first on its line
            if (x + w > maxRight && x > getPaddingLeft()) {
                // For example, with no padding, width 300, spacing 8 and 100-px views: the first
                // two sit at x 0 and 108. The third would end at 316 > 300, so it moves down by
                // the line's height plus 8.
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            LineLayoutParams lp = new LineLayoutParams(this);
            lp.left = x;
            lp.top = y;
            lp.right = x + w;
            lp.bottom = y + h;
            // Kept under a tag id rather than as the child's LayoutParams, so the params given at
            // addView are not replaced.
            child.setTag(com.talnetra.app.R.id.line_layout_params, lp);
            // Widest line end so far, used when the width follows the content.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // Height ends after the tallest child of the last line; with no visible children it is
        // just the vertical padding.
        int height = y + lineHeight + getPaddingBottom();
        // EXACTLY uses the given width; otherwise the width is the widest line plus right padding,
        // capped at the size when the mode is AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // resolveSize lets the height spec cap or override the content height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag(com.talnetra.app.R.id.line_layout_params);
            // Gone children and children without a stored rectangle are not repositioned.
            if (child.getVisibility() != GONE && tag instanceof LineLayoutParams) {
                LineLayoutParams lp = (LineLayoutParams) tag;
                child.layout(lp.left, lp.top, lp.right, lp.bottom);
            }
        }
    }
}
