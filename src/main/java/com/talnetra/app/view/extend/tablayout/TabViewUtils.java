/*
 * Static helpers that read a tab view's size, edges, padding and margins, and return 0 whenever
 * the view is null. The edge methods follow the view's layout direction through isRtl, so callers
 * get the start or end side without checking the direction themselves. The exact flag moves that
 * edge inward past the matching padding. The inset variants are the same edge reads with exact
 * off.
 */
package com.talnetra.app.view.extend.tablayout;

import android.support.annotation.Nullable;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

final class TabViewUtils {

    static int getMeasuredWidth(@Nullable final View view) {
        int width = 0;
        if (view != null) {
            width = view.getMeasuredWidth();
        }
        return width;
    }

    /**
     * Returns the view's start edge: its left in LTR and its right in RTL. With exact it moves
     * inward by paddingStart. Example in LTR with left 10, right 110 and paddingStart 4: exact
     * gives 14, otherwise 10.
     */
    static int getRightEdge(@Nullable final View view, final boolean exact) {
        int right = 0;
        if (view != null) {
            if (isRtl(view)) {
                right = exact ? view.getRight() - getPaddingStart(view) : view.getRight();
            } else {
                right = exact ? view.getLeft() + getPaddingStart(view) : view.getLeft();
            }
        }
        return right;
    }

    static int getWidth(@Nullable final View view) {
        int width = 0;
        if (view != null) {
            width = view.getWidth();
        }
        return width;
    }

    /**
     * Returns the view's end edge: its right in LTR and its left in RTL. With exact it moves
     * inward by paddingEnd. Same LTR example with paddingEnd 6: exact gives 104, otherwise 110.
     */
    static int getLeftEdge(@Nullable final View view, final boolean exact) {

        int left = 0;
        if (view != null) {
            if (isRtl(view)) {
                left = exact ? view.getLeft() + getPaddingEnd(view) : view.getLeft();
            } else {
                left = exact ? view.getRight() - getPaddingEnd(view) : view.getRight();
            }
        }
        return left;
    }

    static int getRightEdgeInset(@Nullable final View view) {
        return getRightEdge(view, false);
    }

    static int getLeftEdgeInset(@Nullable final View view) {
        return getLeftEdge(view, false);
    }

    static int getPaddingStart(@Nullable final View view) {
        int paddingStart = 0;
        if (view != null) {
            paddingStart = ViewCompat.getPaddingStart(view);
        }
        return paddingStart;
    }

    static int getPaddingEnd(@Nullable final View view) {
        int paddingEnd = 0;
        if (view != null) {
            paddingEnd = ViewCompat.getPaddingEnd(view);
        }
        return paddingEnd;
    }

    /**
     * Uses absolute left and right padding, so the sum is the same in either layout direction.
     */
    static int getHorizontalPadding(@Nullable final View view) {
        int horizontalPadding = 0;
        if (view != null) {
            horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        }
        return horizontalPadding;
    }

    static int getMarginStart(@Nullable final View view) {
        int marginStart = 0;
        if (view != null) {
            // The cast requires the view's layout params to be MarginLayoutParams, or it throws
            // ClassCastException; getMarginEnd and getTotalMargin share this rule.
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginStart = MarginLayoutParamsCompat.getMarginStart(params);
        }
        return marginStart;
    }

    static int getMarginEnd(@Nullable final View view) {
        int marginEnd = 0;
        if (view != null) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginEnd = MarginLayoutParamsCompat.getMarginEnd(params);
        }
        return marginEnd;
    }

    static int getTotalMargin(@Nullable final View view) {
        int totalMargin = 0;
        if (view != null) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            totalMargin = MarginLayoutParamsCompat.getMarginStart(params) + MarginLayoutParamsCompat.getMarginEnd(params);
        }
        return totalMargin;
    }

    /**
     * Has no null check, unlike the other helpers, so the view passed in must be non-null.
     */
    static boolean isRtl(final View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
