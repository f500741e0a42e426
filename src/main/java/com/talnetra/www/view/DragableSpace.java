/*
 * Keeps one scroll offset, currentScreen times the view width. Measuring gives each child the
 * container's width and layout places them side by side. While dragging, the offset follows the
 * finger directly. On release, snapToScreen picks a screen by fling velocity or by the nearest
 * page, tells the listener, and starts the Scroller; computeScroll then advances the scroll on
 * each redraw.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左右滑动分页的容器：每个子视图占满一屏，横排；手指拖动跟随，松手按速度或位置停到一屏上。
 * 表情页、联系人分组页都用它翻页，翻页时回调 {@link ScreenChanged}。
 */
public class DragableSpace extends ViewGroup {

	/** 屏幕切换回调：curScreen 为切换前的屏，nextScreen 为要停到的屏。 */
	public interface ScreenChanged {
		void onChanged(int curScreen, int nextScreen);
	}

	/**
	 * Fling speed in pixels per second above which release moves one screen in that direction,
	 * whatever the position.
	 */
	private static final int SNAP_VELOCITY = 600;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private int touchState = TOUCH_STATE_REST;
	private float lastMotionX;
	private int currentScreen;
	private ScreenChanged screenChanged;
	/**
	 * When false, both touch handlers return false and the children get every touch.
	 */
	protected boolean touchScroll = true;

	public DragableSpace(Context context) {
		this(context, null);
	}

	public DragableSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChanged(ScreenChanged screenChanged) {
		this.screenChanged = screenChanged;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child gets exactly the container's width; the container is as tall as its
			// tallest child, within the parent's limits.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
		// Reapplies the current screen's offset so a width change keeps the same screen in view.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Gone children take no slot, which shifts the later screens left.
			if (child.getVisibility() != View.GONE) {
				int w = child.getMeasuredWidth();
				child.layout(left, 0, left + w, child.getMeasuredHeight());
				left += w;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!touchScroll) {
			return false;
		}
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			// A touch down while a snap still animates is intercepted at once, so the finger
			// catches the moving page.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal movement past the touch slop takes the gesture from the children.
			if (Math.abs(x - lastMotionX) > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			break;
		default:
			touchState = TOUCH_STATE_REST;
			break;
		}
		return touchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchScroll) {
			return false;
		}
		// One tracker per gesture, recycled on up or cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left 30px scrolls 30px right; the offset is clamped between the
			// first and last screens.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			int target = Math.max(0, Math.min(maxX, getScrollX() + deltaX));
			scrollTo(target, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A rightward fling (positive velocity) goes back one screen, a leftward one forward,
			// if such a screen exists; otherwise the nearest screen wins.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			touchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}
		return true;
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Rounds to the nearest screen: width 480 and scroll 250 give (250 + 240) / 480 = 1.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	/** 滑到第 whichScreen 屏（越界取到首尾），并回调切换。 */
	public void snapToScreen(int whichScreen) {
		// With no children the clamp gives 0; the listener is called even when the screen stays
		// the same.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (screenChanged != null) {
			screenChanged.onChanged(currentScreen, whichScreen);
		}
		currentScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// Duration is 2 ms per pixel, e.g. 480 pixels take 960 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Keeps requesting redraws until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
