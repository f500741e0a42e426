/*
 * Draws a checkable switch itself instead of using a button drawable. The measured size falls back
 * to 50 by 30 dp. onDraw paints a pill-shaped track and a round thumb from isChecked(). setChecked
 * redraws, so a toggle from a CompoundButton click shows at once.
 */
package com.talnetra.app.view.uview.swichbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角轨道上一个圆形滑块，开时滑块在右、轨道着色；点击切换，变化报给 OnCheckedChangeListener。
 */
public class MySwitchButton extends CompoundButton {

    private static final int COLOR_ON = 0xFFE8380D;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;

    public MySwitchButton(Context context) {
        this(context, null);
    }

    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        defaultWidth = (int) (50 * density);
        defaultHeight = (int) (30 * density);
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the default size under wrap_content and whatever size the parent fixes
        // otherwise.
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track never grows past the default size. In a larger view it is drawn against the
        // right edge and centered vertically.
        float height = Math.min(getHeight(), defaultHeight);
        float width = Math.min(getWidth(), defaultWidth);
        float left = getWidth() - width;
        float top = (getHeight() - height) / 2f;
        track.set(left, top, left + width, top + height);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, height / 2f, height / 2f, paint);
        // The thumb is a tenth of the height smaller than the track's half-height, leaving a rim.
        // A 60 pixel track gives a 24 pixel radius.
        float radius = height / 2f - height / 10f;
        // Placing the thumb's center one half-height in from an end makes it concentric with that
        // rounded end.
        float cx = isChecked() ? track.right - height / 2f : track.left + height / 2f;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, track.centerY(), radius, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }
}
