/*
 * Shows a count as a small rounded label pinned to a target view's top right corner. The
 * constructor sets the label's look and gives it FrameLayout params with right-top gravity, so it
 * lands in the corner of whichever FrameLayout it joins. setTargetView finds or builds that
 * FrameLayout around the target. setBadgeCount writes the text and the visibility together, and
 * getBadgeCount reads the number back from the text, so the text is the only place the count is
 * kept.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：红底白字的数字，贴在目标视图的右上角；数量为 0 时隐藏，超过 99 显示 "99+"。
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFE8380D);
        bg.setCornerRadius(dp(8));
        setBackground(bg);
        // Right-top gravity only takes effect once the badge sits in a FrameLayout, which
        // setTargetView arranges.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(lp);
        // Starting at zero keeps a new badge hidden until a positive count is set.
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        // Every count above 99 shows the same text, so 150 shows "99+". Zero and negative counts
        // still write their digits but hide the badge.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public int getBadgeCount() {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return 0;
        }
        String s = text.toString();
        // The count is parsed back from the text, so any capped value reads as 100:
        // setBadgeCount(150) followed by getBadgeCount() gives 100. The text must be digits or end
        // in "+", or parseInt throws.
        return s.endsWith("+") ? 100 : Integer.parseInt(s);
    }

    /**
     * Puts the badge over the target's top right corner: the target moves into a FrameLayout that
     * takes its place (and layout params) in its parent.
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to another target, or be taken off by passing null.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // A FrameLayout parent already stacks its children, so the badge is simply added on top of
        // the target.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The wrapper takes the target's index and layout params, so the siblings keep their
            // order and the target keeps its place. Inside the wrapper the target gets
            // wrap-content params. A target whose parent is not a ViewGroup gets no badge.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(this);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
