/*
 * A vertical layout holding a content TextView and a toggle TextView. setText marks the view for
 * relayout. The next onMeasure measures the whole text, and if it runs past maxCollapsedLines it
 * records the full text height, clips to that many lines when collapsed, shows the toggle and
 * stores the collapsed height. A click on the toggle flips the state and runs ExpandAnimation from
 * the current height to the stored collapsed height or to the full height. Touches are held back
 * while the animation runs.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;

/**
 * 可展开的文本：超过 maxCollapsedLines 行时先收起，点“展开”动画展开全文，再点“收起”。
 * 动画见 ExpandAnimation。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    TextView contentView;
    private TextView toggleView;
    int animationDuration = 300;
    /**
     * The content's alpha while animating; it goes back to 1 when the animation ends.
     */
    float animAlphaStart = 0.7f;
    /** The gap between the text's bottom and this view's bottom, kept while animating. */
    int textBottomMargin;

    private int maxCollapsedLines = MAX_COLLAPSED_LINES;
    private boolean collapsed = true;
    /**
     * Set by setText so the two-pass measure runs only after the text changes, not on every
     * layout.
     */
    private boolean relayout;
    private boolean animating;
    /**
     * Recorded only by measures taken while collapsed.
     */
    private int collapsedHeight;
    private int textHeightWithMaxLines;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(getResources().getColor(R.color.views_text));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        toggleView.setTextColor(getResources().getColor(R.color.c6));
        toggleView.setText(R.string.views_expand);
        toggleView.setOnClickListener(this);
        toggleView.setVisibility(GONE);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        relayout = true;
        contentView.setText(text);
        // Null or empty text hides the whole view. onMeasure then returns without clearing
        // relayout, so the line check runs once the view is shown again.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    public void setContentText(CharSequence text) {
        setText(text);
    }

    public void setContent(String text) {
        setText(text);
    }

    public CharSequence getText() {
        return contentView.getText();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while the toggle is hidden because the text is short, and while an
        // animation is running, so animations never stack.
        if (toggleView.getVisibility() != VISIBLE || animating) {
            return;
        }
        collapsed = !collapsed;
        toggleView.setText(collapsed ? R.string.views_expand : R.string.views_collapse);
        animating = true;
        // When expanding, the target is the current height plus the missing text height: 120 + 200
        // − 60 = 260.
        Animation animation = collapsed
                ? new ExpandAnimation(this, this, getHeight(), collapsedHeight)
                : new ExpandAnimation(this, this, getHeight(),
                        getHeight() + textHeightWithMaxLines - contentView.getHeight());
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                applyAlpha(contentView, animAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                applyAlpha(contentView, 1.0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Removes any earlier animation before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        // no touches reach the text while it animates
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally when the text is unchanged or the view is hidden.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // measure the whole text first
        toggleView.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text stays fully shown with no toggle, and relayout is already cleared.
        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // The full height is taken before any line limit and serves as the expand target.
        textHeightWithMaxLines = realTextViewHeight(contentView);
        // If the user has expanded, new text is shown whole, but the toggle still appears, reading
        // "collapse".
        if (collapsed) {
            contentView.setMaxLines(maxCollapsedLines);
        }
        toggleView.setVisibility(VISIBLE);
        // A second pass with the limit and the toggle in place gives the real heights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Posted because getHeight is only valid after layout. It stores the gap
                    // between the text's bottom and this view's bottom.
                    textBottomMargin = getHeight() - contentView.getHeight();
                }
            });
            // The height from this second pass, with clipped text and the toggle shown.
            collapsedHeight = getMeasuredHeight();
        }
    }

    private static int realTextViewHeight(TextView textView) {
        // getLineTop(lineCount) is the bottom of the last line; before any layout exists the
        // measured height is used instead. Padding is then added, so 4 lines of 20 px with 8 px
        // top and bottom give 96.
        int textHeight = textView.getLayout() == null ? textView.getMeasuredHeight()
                : textView.getLayout().getLineTop(textView.getLineCount());
        return textHeight + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    static void applyAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
