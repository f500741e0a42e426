/*
 * Lets each row of an XListView slide sideways to show a menu, and decides per gesture whether a
 * drag belongs to a row or to the list. setAdapter wraps the caller's adapter in
 * SwipeMenuListAdapter. onTouchEvent keeps touchView, touchPosition and touchState from DOWN
 * through UP: it sorts the first movement as horizontal or vertical, sends horizontal gestures to
 * the touched SwipeMenuHolder, and closes an open menu when another row is touched. The
 * interpolators are passed on only inside setAdapter, so they must be set before it is called. The
 * menu creator and click listener are stored in package-visible fields.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;

import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuHolder;

/**
 * XListView 的行可向左滑出菜单（由 SwipeMenuCreator 填充），点击菜单项回调 ListItemActionListener。
 */
public class SwipeMenuXListView extends XListView {

    /**
     * Gesture classification: NONE until the finger passes a threshold, X for a horizontal swipe
     * routed to the row, Y for a vertical drag left to the list for the rest of the gesture.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    /**
     * Thresholds start in dp and init turns them into pixels; at density 2.0, 3 dp becomes 6 px
     * and 5 dp becomes 10 px.
     */
    private int maxX = 3;
    private int maxY = 5;
    private float downX;
    private float downY;
    private int touchState;
    /**
     * Adapter position of the row under the last DOWN; it is set to -1 when a swipe ends with the
     * menu closed.
     */
    private int touchPosition;

    /**
     * Row whose menu is being dragged or is open; null when no row is tracked.
     */
    SwipeMenuHolder touchView;
    SwipeMenuCreator menuCreator;
    ListItemActionListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private Interpolator closeInterpolator;
    private Interpolator openInterpolator;

    public SwipeMenuXListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maxX = dp2px(maxX);
        maxY = dp2px(maxY);
        touchState = TOUCH_STATE_NONE;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The interpolators are read only here, so values set after this call do not reach the
        // current adapter.
        SwipeMenuListAdapter menuAdapter = new SwipeMenuListAdapter(this, getContext(), adapter);
        menuAdapter.setInterpolators(closeInterpolator, openInterpolator);
        super.setAdapter(menuAdapter);
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(ListItemActionListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setMenuItemListener(ListItemActionListener listener) {
        setOnMenuItemClickListener(listener);
    }

    public void setItemActionListener(ListItemActionListener listener) {
        setOnMenuItemClickListener(listener);
    }

    public void setSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no tracked row only DOWN can start a swipe, so every other event goes straight to
        // the list.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && touchView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The old position is saved before it is overwritten, so a DOWN on the row whose
                // menu is already open keeps dragging that menu.
                int oldPos = touchPosition;
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_STATE_NONE;
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                // A second touch on the open row counts as horizontal at once and is consumed, so
                // the list does not start a click or a scroll.
                if (touchPosition == oldPos && touchView != null && touchView.isOpen()) {
                    touchState = TOUCH_STATE_X;
                    touchView.onSwipe(ev);
                    return true;
                }
                // pointToPosition gives -1 off any row, and that gives an out-of-range child
                // index, for which getChildAt returns null.
                View view = getChildAt(touchPosition - getFirstVisiblePosition());
                // Touching a different row while a menu is open only closes that menu; clearing
                // touchView sends the rest of this gesture to the list.
                if (touchView != null && touchView.isOpen()) {
                    touchView.smoothCloseMenu();
                    touchView = null;
                    return super.onTouchEvent(ev);
                }
                // Rows that are not SwipeMenuHolder views, such as headers, leave touchView null,
                // so their later moves skip swipe handling.
                touchView = view instanceof SwipeMenuHolder ? (SwipeMenuHolder) view : null;
                if (touchView != null) {
                    touchView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the DOWN point, not from the previous move.
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                if (touchState == TOUCH_STATE_X) {
                    if (touchView != null) {
                        touchView.onSwipe(ev);
                    }
                    // Once the drag is horizontal the holder gets the real move, while the list
                    // gets a CANCEL so it drops pressed state and any pending click or scroll.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else if (touchState == TOUCH_STATE_NONE) {
                    // Vertical is tested first: at density 2, a move of 12 px down and 8 px across
                    // passes maxY (10) and becomes Y, so the row never swipes in that gesture.
                    if (dy > maxY) {
                        touchState = TOUCH_STATE_Y;
                    } else if (dx > maxX) {
                        touchState = TOUCH_STATE_X;
                        if (onSwipeListener != null) {
                            onSwipeListener.onSwipeStart(touchPosition);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a horizontal swipe the holder settles; if it ended closed, tracking resets
                // and onSwipeEnd receives -1.
                if (touchState == TOUCH_STATE_X) {
                    if (touchView != null) {
                        touchView.onSwipe(ev);
                        if (!touchView.isOpen()) {
                            touchPosition = -1;
                            touchView = null;
                        }
                    }
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Opens only a visible SwipeMenuHolder row, closes any other open menu first, and makes this
     * row the tracked one so the next touch drags or closes it.
     */
    public void smoothOpenMenu(int position) {
        if (position >= getFirstVisiblePosition() && position <= getLastVisiblePosition()) {
            View view = getChildAt(position - getFirstVisiblePosition());
            if (view instanceof SwipeMenuHolder) {
                touchPosition = position;
                if (touchView != null && touchView.isOpen()) {
                    touchView.smoothCloseMenu();
                }
                touchView = (SwipeMenuHolder) view;
                touchView.smoothOpenMenu();
            }
        }
    }

    /**
     * The cast truncates, so fractional pixel values round down.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
