/*
 * Hosts one list row as a frame holding the content view and, laid out just past its right edge, a
 * menu view; both are shifted left by the same distance so the menu slides into view. A caller
 * feeds touch events to onSwipe, which tracks the horizontal drag from the down point and, on
 * release, starts either smoothOpenMenu or smoothCloseMenu. Those start one of two Scrollers and
 * invalidate, and computeScroll then reads the running scroller on each frame and moves the
 * children through swipe. The state field picks which scroller computeScroll reads and whether a
 * drag starts from the open offset. When swiping is disabled, swipe moves nothing.
 */
package com.talnetra.app.view.extend.list.swipemenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 列表的一行：内容在左，菜单条藏在右侧，向左滑动露出菜单。滑过菜单宽度一半松手即打开，否则合上。
 */
public class SwipeMenuHolder extends FrameLayout {

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;

    private final View contentView;
    private final SwipeMenuView menuView;
    private final Scroller openScroller;
    private final Scroller closeScroller;
    /**
     * Set as soon as an animation or jump starts, not when it ends.
     */
    private int state = STATE_CLOSE;
    /**
     * Row index; setPosition also copies it into the menu view's id.
     */
    private int position;
    private float downX;
    /**
     * Shift the content had when smoothCloseMenu started; computeScroll subtracts the close
     * scroller's progress from it.
     */
    private int baseX;
    private boolean swipeEnable = true;

    public SwipeMenuHolder(View contentView, SwipeMenuView menuView, Interpolator closeInterpolator,
                           Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        // Gives the menu a back reference, so its clicks can check isOpen and pass this holder to
        // the listener.
        menuView.setHolder(this);
        openScroller = new Scroller(getContext(), openInterpolator);
        closeScroller = new Scroller(getContext(), closeInterpolator);
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // The content gets frame params unless it already has them, so its own settings are kept.
        if (contentView.getLayoutParams() == null || !(contentView.getLayoutParams() instanceof LayoutParams)) {
            contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // onMeasure re-measures the menu at its natural width and exactly the row height.
        menuView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(contentView);
        addView(menuView);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        menuView.setId(position);
    }

    public View getContentView() {
        return contentView;
    }

    public SwipeMenuView getMenuView() {
        return menuView;
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    public void setSwipEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean getSwipEnable() {
        return swipeEnable;
    }

    /**
     * 处理一次触摸：返回 true 表示这次手势由菜单消费。
     */
    public boolean onSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive distance means a drag to the left: down at 300 and now at 220 gives
                // 80.
                int dis = (int) (downX - event.getX());
                if (state == STATE_OPEN) {
                    // When open, the drag counts from the fully open shift: with a 200 px menu, a
                    // 30 px drag to the right gives -30 + 200 = 170.
                    dis += menuView.getWidth();
                }
                swipe(dis);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200 px menu, ending more than 100 px left of the down point opens it, and
                // an open menu dragged right by 60 stays open because 60 < 100.
                if (downX - event.getX() > menuView.getWidth() / 2f
                        || (state == STATE_OPEN && event.getX() - downX < menuView.getWidth() / 2f)) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                    // A close reports the gesture as not consumed; every other path returns true.
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Distances are clamped to 0..menu width: with a 200 px menu, 250 becomes 200, putting the
     * menu's left edge at the content width minus 200.
     */
    private void swipe(int dis) {
        if (!swipeEnable) return;
        if (dis > menuView.getWidth()) dis = menuView.getWidth();
        if (dis < 0) dis = 0;
        contentView.layout(-dis, contentView.getTop(), contentView.getWidth() - dis, getMeasuredHeight());
        menuView.layout(contentView.getWidth() - dis, menuView.getTop(),
                contentView.getWidth() + menuView.getWidth() - dis, menuView.getBottom());
    }

    @Override
    public void computeScroll() {
        // While the scroller for the current state runs, the children move to its value and
        // another frame is requested.
        if (state == STATE_OPEN) {
            if (openScroller.computeScrollOffset()) {
                swipe(openScroller.getCurrX());
                postInvalidate();
            }
        } else if (closeScroller.computeScrollOffset()) {
            // The close scroller counts from 0 up to baseX, so the shift runs from baseX down to
            // 0.
            swipe(baseX - closeScroller.getCurrX());
            postInvalidate();
        }
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        // Positive while the content is shifted left.
        baseX = -contentView.getLeft();
        closeScroller.startScroll(0, 0, baseX, 0, 350);
        postInvalidate();
    }

    public void smoothOpenMenu() {
        if (!swipeEnable) return;
        state = STATE_OPEN;
        // Starts at the current shift and moves by the full menu width: from a 50 px drag with a
        // 200 px menu it runs 50 to 250, and swipe clamps anything past 200.
        openScroller.startScroll(-contentView.getLeft(), 0, menuView.getWidth(), 0, 350);
        postInvalidate();
    }

    public void closeMenu() {
        // Stops a running close animation so computeScroll does not move the children after the
        // jump.
        if (closeScroller.computeScrollOffset()) {
            closeScroller.abortAnimation();
        }
        if (state == STATE_OPEN) {
            state = STATE_CLOSE;
            swipe(0);
        }
    }

    public void openMenu() {
        if (!swipeEnable) return;
        if (state == STATE_CLOSE) {
            state = STATE_OPEN;
            swipe(menuView.getWidth());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu's natural width comes from UNSPECIFIED; its height is exactly the row's.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Any layout pass puts both children back at rest, whatever the state; the menu starts at
        // x = width, off the right edge.
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
    }
}
