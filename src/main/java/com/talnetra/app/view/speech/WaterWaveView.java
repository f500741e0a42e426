/*
 * A Runnable posted every 16ms while the view is visible calls step and then invalidate. step adds
 * up to three rings, staggered by a third of the largest radius, grows each one, and fades its
 * width and alpha in proportion to its radius. onDraw strokes every ring around the horizontal
 * centre. The visibility and attach callbacks start and stop the loop, and hiding clears the rings
 * so they start fresh.
 */
package com.talnetra.app.view.speech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音搜索时的水波纹：以 (宽度中点, cy) 为圆心的圆环不断向外扩散、变细变淡，扩到最大半径后从圆心重新开始。
 * 只在可见时刷新。
 */
public class WaterWaveView extends View {

    /**
     * Number of rings that run at once.
     */
    private static final int WAVE_COUNT = 3;
    private static final long FRAME_MS = 16;

    /** Ring width and colour a wave starts with (Wave.reset reads them). */
    float waveWidth;
    int waveColor = Color.parseColor("#FFE8380D");
    /** Pixels a ring grows each frame. */
    private final float speed;
    private final List<Wave> waves = new ArrayList<Wave>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Negative means onDraw uses the view's vertical middle.
     */
    private float cy = -1;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
            invalidate();
            // The loop stops re-posting once the view is not VISIBLE; onVisibilityChanged or
            // onAttachedToWindow starts it again.
            if (getVisibility() == VISIBLE) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        waveWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // Growth per frame is 1.5dp; at density 2 that is 3px, about 188px per second at 16ms
        // frames.
        speed = 1.5f * density;
        paint.setStyle(Paint.Style.STROKE);
    }

    /** The height of the waves' centre; below 0 the view's middle. */
    public void setCY(float cy) {
        this.cy = cy;
        invalidate();
    }

    float getMaxRadius() {
        // Half the larger side; a 600×400 view gives 300.
        return Math.max(getWidth(), getHeight()) / 2f;
    }

    List<Wave> getWaves() {
        return waves;
    }

    /** Grows each ring one frame; a ring past the largest radius starts again at the centre. */
    void step() {
        float maxRadius = getMaxRadius();
        // Before layout both sides are 0, so no ring is added or moved.
        if (maxRadius <= 0) {
            return;
        }
        // A new ring starts only when the newest one has travelled a third of the largest radius;
        // with maxRadius 300 the next starts once the last reaches 100.
        if (waves.size() < WAVE_COUNT
                && (waves.isEmpty() || waves.get(waves.size() - 1).radius >= maxRadius / WAVE_COUNT)) {
            waves.add(new Wave(this));
        }
        for (Wave wave : waves) {
            wave.radius += speed;
            if (wave.radius > maxRadius) {
                wave.reset();
            } else {
                // Fraction of the way still to go; radius 150 of 300 gives 0.5, so the width is
                // 3dp and the alpha is halved.
                float left = 1f - wave.radius / maxRadius;
                wave.width = waveWidth * left;
                // Keeps the colour's RGB bits and replaces its alpha byte with the scaled alpha,
                // e.g. 255 × 0.5 → 127.
                wave.color = (waveColor & 0x00FFFFFF) | ((int) (Color.alpha(waveColor) * left) << 24);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = cy >= 0 ? cy : getHeight() / 2f;
        for (Wave wave : waves) {
            paint.setColor(wave.color);
            // Keeps the stroke at least 1px as rings thin out near the largest radius.
            paint.setStrokeWidth(Math.max(1f, wave.width));
            canvas.drawCircle(getWidth() / 2f, centerY, wave.radius, paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing first keeps two copies of the frame loop from running after repeated visibility
        // changes.
        removeCallbacks(frame);
        // The visibility argument may belong to an ancestor, so the view's own visibility is
        // checked too.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            post(frame);
        } else {
            // Cleared rings let the next showing start again from the centre.
            waves.clear();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            // Restarts the loop that onDetachedFromWindow removed.
            post(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
