/*
 * Image view that paints a caption over the bottom of its picture: a translucent dark strip 18 dp
 * tall across the canvas clip, holding white 12 dp text on one line, ellipsized to the strip's
 * width and centered. onDraw recomputes all geometry from the clip on every pass; the stored
 * ViewGroup is only reached through its getter and setter.
 */
package com.talnetra.www.view.sns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ATImageView extends ImageView {

    private String text = "";
    private ViewGroup viewGroup;
    private float textHeight;
    private float textWidth;
    private float drawTop;
    private float drawBottom;
    private float drawHeight;
    private float drawLeft;
    private float drawRigth;

    public ATImageView(Context context) {
        super(context);
    }

    public ATImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ATImageView(Context context, ViewGroup viewGroup) {
        super(context);
        this.viewGroup = viewGroup;
    }

    public String getText() {
        return text;
    }

    public void setText(String mText) {
        text = mText;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    // 获取文字宽度
    private float getTextWidth(TextPaint textPaint) {
        // Measures the ellipsized string, not the raw text, so the width used for centering
        // matches what onDraw draws.
        return textPaint.measureText(getEllipText(textPaint));
    }

    // 获取文字高度
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height from ascent to descent, rounded up; for example ascent -22.3 and descent 5.9
        // give 28.
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    // 文字超出宽度显示...
    private String getEllipText(TextPaint textPaint) {
        CharSequence charSequence = new SpannableString(text);
        // Truncates at the end to fit drawRigth minus drawLeft, so text wider than the strip ends
        // in an ellipsis.
        CharSequence text = TextUtils.ellipsize(charSequence, textPaint,
                drawRigth - drawLeft, TextUtils.TruncateAt.END);
        return text.toString();
    }

    /**
     * getDip:(dip).
     */
    public static float getDip(Context mContext, float size) {
        Resources r;
        if (mContext == null) {
            r = Resources.getSystem();
        } else {
            r = mContext.getResources();
        }
        // Converts dp to pixels with the display density; 18 dp at density 2.0 gives 36 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics());
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ImageView#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, final int left, final int top, final int right,
            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * refreshCoordinate:(重新调整绘制参数).
     */
    private void refreshCoordinate(Canvas canvas) {
        // Uses the canvas clip, so the strip hugs the bottom of the area being drawn rather than
        // the view's own size.
        Rect bounds = canvas.getClipBounds();
        drawHeight = getDip(getContext(), 18);// 绘制高度
        drawLeft = bounds.left;// 绘制左边距离
        drawTop = bounds.bottom - drawHeight;// 绘制顶边距离
        drawRigth = bounds.right;// 绘制右边距离
        drawBottom = bounds.bottom;// 绘制底边距离
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        refreshCoordinate(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(44, 47, 52));
        // Alpha is set after the color because setColor replaces alpha too; Color.rgb is opaque,
        // so this order leaves the strip at 180 of 255.
        paint.setAlpha(180);
        canvas.drawRect(drawLeft, drawTop, drawRigth, drawBottom, paint);

        // 初始化绘制画笔
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getDip(getContext(), 12));
        textPaint.setColor(Color.WHITE);

        // 获取文字宽，和高，并绘制
        textWidth = getTextWidth(textPaint);
        textHeight = getTextHeight(textPaint);
        // Centers against drawRigth alone; with clip 0 to 300 and text 100 px wide, x is 100.
        float x = (drawRigth - textWidth) / 2.0f;// 居中
        // The baseline sits one text height below the strip top, lifted by 1 dp; with top 264,
        // height 28 and 1 dp = 2 px, y is 290.
        float y = drawTop + textHeight - getDip(getContext(), 1);// 底部留1dip
        canvas.drawText(getEllipText(textPaint), x, y, textPaint);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
