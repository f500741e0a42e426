/*
 * An EditText that caps its length and paints a count in its bottom-right corner. setTextCount
 * installs the cap and stores the number, and onDraw rebuilds the text through getLimitText on
 * every draw, so a change to the text, cap or suffix shows on the next frame.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * 限制字数的输入框：最多 textCount 个字，右下角显示“已输入/上限”加后缀（如“12/250字”）。
 */
public class NumberLimitEditText extends EditText {

    /**
     * 0 until setTextCount is called; while it is 0 or less, no counter is drawn.
     */
    private int textCount;
    private String limitSuffix = "";
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberLimitEditText(Context context) {
        this(context, null);
    }

    public NumberLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        countPaint.setColor(0xFF999999);
        countPaint.setTextAlign(Paint.Align.RIGHT);
        countPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /** At most count characters can be entered. */
    public void setTextCount(int count) {
        textCount = count;
        // Replaces every filter set before with this single length filter; with count 0 no
        // character can be entered.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        invalidate();
    }

    public int getTextCount() {
        return textCount;
    }

    public void setLimitSuffix(String suffix) {
        limitSuffix = suffix == null ? "" : suffix;
        invalidate();
    }

    /** What the corner shows: "entered/limit" and the suffix. */
    public String getLimitText() {
        return length() + "/" + textCount + limitSuffix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textCount > 0) {
            // Adding the scroll offsets keeps the count pinned to the visible corner while the
            // text scrolls; right alignment puts the text's end at the right padding edge, and y
            // is its baseline.
            canvas.drawText(getLimitText(), getScrollX() + getWidth() - getPaddingRight(),
                    getScrollY() + getHeight() - getPaddingBottom(), countPaint);
        }
    }
}
