/*
 * Lets the content overshoot at either end of the scroll range and then spring back.
 * dispatchTouchEvent sees each touch before the ScrollView does. On down it notes whether the
 * content is at its top or bottom. On move it shifts the content by hand with layout() when the
 * drag points past that end. On up or cancel it returns the content to the rectangle saved at the
 * last onLayout and animates the jump. Moves that don't overshoot fall through to normal scrolling
 * of the first child, contentView.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 可回弹的 ScrollView：在顶部下拉或在底部上拉时，内容随手指移动一半的距离，松手后动画弹回原位。
 */
public class ReboundScrollView extends ScrollView {

    /** The content follows the finger by this share of the drag. */
    private static final float MOVE_FACTOR = 0.5f;
    private static final int ANIM_TIME = 300;

    private View contentView;
    private float startY;
    private final Rect originalRect = new Rect();
    private boolean canPullDown;
    private boolean canPullUp;
    private boolean isMoved;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // ScrollView holds a single child. It is captured here after inflation, and in
            // onViewAdded when it is added from code.
            contentView = getChildAt(0);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        contentView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            // Saved on each layout as the resting place that drags offset from and releases return
            // to.
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                    contentView.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                canPullDown = isCanPullDown();
                canPullUp = isCanPullUp();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // isMoved is set only when this class shifted the content, so the release of a
                // plain scroll is left alone.
                if (isMoved) {
                    // back to where the content stood, animated from where it is
                    TranslateAnimation anim = new TranslateAnimation(0, 0,
                            contentView.getTop() - originalRect.top, 0);
                    anim.setDuration(ANIM_TIME);
                    contentView.startAnimation(anim);
                    // The animation starts at the current overshoot while the real layout snaps
                    // back at once, so the content is drawn sliding home. A 60 pixel overshoot
                    // animates from +60 to 0 over ANIM_TIME milliseconds.
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                            originalRect.bottom);
                    canPullDown = false;
                    canPullUp = false;
                    isMoved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // If the drag began mid-content, each move rechecks the ends and restarts from the
                // current finger position. The overshoot is therefore measured only from the point
                // where an end was reached.
                if (!canPullDown && !canPullUp) {
                    startY = ev.getY();
                    canPullDown = isCanPullDown();
                    canPullUp = isCanPullUp();
                    break;
                }
                float deltaY = ev.getY() - startY;
                // When both ends hold, because the content is no taller than the view, any
                // direction moves it. Otherwise only a pull away from the reached end does.
                boolean shouldMove = (canPullDown && deltaY > 0) || (canPullUp && deltaY < 0)
                        || (canPullUp && canPullDown);
                if (shouldMove) {
                    // Dragging 120 pixels down from the top moves the content 60 pixels.
                    int offset = (int) (deltaY * MOVE_FACTOR);
                    contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);
                    isMoved = true;
                    // Consuming the event keeps the ScrollView from also scrolling while the
                    // content is being shifted.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** At the top (or the content is shorter than this view). */
    private boolean isCanPullDown() {
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /** At the bottom. */
    private boolean isCanPullUp() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }
}
