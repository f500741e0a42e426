/*
 * Relative layout that lets the user drag its child tags with one finger and tap one to edit it.
 * Touch handling is attached only by the constructor that takes attributes. On a down event, the
 * first child under the finger becomes touchView and its left and top are saved. Move events
 * reposition it through new margins clamped to the layout. On release it is restored to the saved
 * spot if it overlaps another tag, and a short tap calls its handleClick(). Overlap checks and
 * edge handling cast children to DirectionalInputBar, so every child is expected to be one.
 */
package com.talnetra.app.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnetra.app.util.LogUtils;

/**
 * 
 * 内部管理添加的标签，实现拖动功能的父布局
 */
@SuppressLint("NewApi")
public class PictureTagLayout extends RelativeLayout implements View.OnTouchListener {
	private static final String TAG = PictureTagLayout.class.getSimpleName();
	

	/**
	 * touchView is the tag picked on the current down event and is cleared on release;
	 * lastTagView, when set, is put back to ViewMode.Normal on the next down event.
	 */
	private View touchView, lastTagView;
	/**
	 * Pointer position of the down event, in this layout's coordinates.
	 */
	int downX = 0, downY = 0;
	/**
	 * Left and top of touchView at the down event; the finger's travel is added to these, and a
	 * drop that overlaps another tag returns the tag here.
	 */
	int dragOffsetX = 0, dragOffsetY = 0;
	public String extraText = null;

	public PictureTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	/**
	 * Does not register the touch listener, so a layout built this way does not drag tags by
	 * itself.
	 */
	public PictureTagLayout(Context context) {
		super(context, null);
	}

	private void initListener() {
		setOnTouchListener(this);
	}

	private void moveView(int x, int y) {
		if (touchView == null) {
			return;
		}
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The new margin is the original left plus the finger's travel: a tag at left 100, pressed
		// at x 150 and moved to x 170, gets a left margin of 120.
		params.leftMargin = x - downX + dragOffsetX;
		params.topMargin = y - downY + dragOffsetY;
		if (params.leftMargin < 0
				|| params.leftMargin + touchView.getWidth() <= getWidth())
			;
		if (params.topMargin < 0
				|| params.topMargin + touchView.getHeight() <= getHeight())
			;

		int layoutWidth = this.getLayoutParams().width;
		int layoutHeight = this.getLayoutParams().height;
		Log.d(TAG, "moveView touchView.getX() = " + touchView.getX()
				+ " touchView.getY() = " + touchView.getY());
		Log.d(TAG, "moveView touchView.getWidth() = " + touchView.getWidth()
				+ " touchView.getHeight() = " + touchView.getHeight());
		Log.d(TAG, "moveView layoutWidth = " + layoutWidth + " layoutHeight = "
				+ layoutHeight);
		Log.d(TAG, "moveView x = " + x + " y = " + y);
		Log.d(TAG, "moveView params.leftMargin = " + params.leftMargin
				+ " params.topMargin = " + params.topMargin);

		// The bounds default to half the layout's declared width and height, with the integer
		// division done before the float conversion; a DirectionalInputBar supplies its own
		// initial offsets instead.
		float xInlize = (layoutWidth) / 2;
		float yInlize = (layoutHeight) / 2;
		if (touchView instanceof DirectionalInputBar) {
			xInlize = ((DirectionalInputBar) touchView).getInitlizeX();
			yInlize = ((DirectionalInputBar) touchView).getInitlizeY();
			Log.d(TAG, "moveView xInlize = " + xInlize + " yInlize = " + yInlize);
		}
		// The margin is clamped so the tag reaches at most xInlize past the left edge and its
		// right edge stops at layoutWidth minus xInlize; the vertical axis works the same way with
		// yInlize. Example: layoutWidth 400, xInlize 200 and tag width 80 allow left margins from
		// -200 to 120.
		if(params.leftMargin < -xInlize){
			params.leftMargin = -(int)xInlize;
		}
		if (params.leftMargin + touchView.getWidth() > Math.abs(layoutWidth - xInlize)) {
			params.leftMargin = layoutWidth - (int) xInlize - touchView.getWidth();
			Log.d(TAG, "moveView xxx left = " + params.leftMargin);
		}
		if(params.topMargin < -yInlize){
			params.topMargin = -(int)yInlize;
		}
		if (params.topMargin + touchView.getHeight() > Math.abs(layoutHeight - yInlize)) {
			params.topMargin = (int) Math.abs((layoutHeight - yInlize)) - touchView.getHeight() ;
			Log.d(TAG, "moveView xxx top = " + params.topMargin);
		}
		
		
		touchView.setLayoutParams(params);

		// Within 2 px of the left edge, a tag with direction 1 switches to 0; when its right edge
		// comes within 2 px of layoutWidth, direction 0 switches to 1.
		if (2 >= touchView.getX()) {
			DirectionalInputBar tagView = (DirectionalInputBar) touchView;
			if (tagView != null
					&& tagView.getDirection() == 1) {
				tagView.setDirection(0);
			}
		}

		if (2 + touchView.getX() + touchView.getWidth() > layoutWidth) {
			DirectionalInputBar tagView = (DirectionalInputBar) touchView;
			if (tagView != null
					&& tagView.getDirection() == 0) {
				tagView.setDirection(1);
			}
		}
	}

	/**
	 * Runs on release: if the dropped tag overlaps any sibling, it is put back at the left and top
	 * saved on the down event.
	 */
	private void checkOverlap(View endView) {
		if (touchView instanceof DirectionalInputBar) {
			DirectionalInputBar cView = (DirectionalInputBar) endView;
			if (checkOverlapWithAll(cView, this)) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = dragOffsetX;
				params.topMargin = dragOffsetY;
				endView.setLayoutParams(params);
				LogUtils.debugParts(TAG, "checkOverlap is true");
			}
		}
	}

	/**
	 * Scans the children in index order, skips the tag itself and returns true at the first
	 * overlap; it returns false for a null tag or when no sibling overlaps.
	 */
	public static boolean checkOverlapWithAll(DirectionalInputBar tagView,
			PictureTagLayout parentView) {
		if (tagView == null) {
			return false;
		}
		boolean isOverlapping = false;
		for (int i = 0; i < parentView.getChildCount(); ++i) {
			DirectionalInputBar eachView = (DirectionalInputBar) parentView.getChildAt(i);
			if (eachView == null || tagView.equals(eachView)) {
				continue;
			}
			Log.d(TAG, "tagView is null i = " + i);
			isOverlapping = isOverlapping(tagView, eachView);
			if (isOverlapping) {
				return isOverlapping;
			}
		}
		return isOverlapping;
	}

	/**
	 * Two tags overlap when the distance between their origins, less 2 px, is below the size of
	 * the tag with the smaller coordinate, on both axes. Example: A at x 0 with width 50 and B at
	 * x 51 give 49 < 50, so a 1 px gap still counts when they also meet vertically.
	 */
	public static boolean isOverlapping(DirectionalInputBar endView, DirectionalInputBar overlapView) {
		float x_ = endView.getX() - overlapView.getX();
		float y_ = endView.getY() - overlapView.getY();
		x_ = Math.abs(x_) - 2;
		y_ = Math.abs(y_) - 2;
		int widthUnion = (endView.getX() > overlapView.getX() ? overlapView.getWidth()
				: endView.getWidth());
		int heightUnion = (endView.getY() > overlapView.getY() ? overlapView
				.getHeight() : endView.getHeight());
		return x_ < widthUnion && y_ < heightUnion
				;
	}

	private void onEdit() {
		LogUtils.debugParts(TAG, " onEdit ");
		DirectionalInputBar tagView = (DirectionalInputBar) touchView;
		if (tagView != null) {
			tagView.handleClick();

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only a hit returns true and claims the gesture for the following move and release
		// events; a miss leaves touchView null.
		case MotionEvent.ACTION_DOWN: {
			touchView = null;
			if (lastTagView != null) {
				((DirectionalInputBar)lastTagView).setEditState(ViewMode.Normal);
				lastTagView = null;
			}
			// The do/while(false) lets break leave the block on a miss.
			do {
				downX = (int) event.getX();
				downY = (int) event.getY();
				if (!findTouchedView(downX, downY)) {
					// not text view
					break;
				}

				dragOffsetX = touchView.getLeft();
				dragOffsetY = touchView.getTop();
				return true;
			} while (false);
		}
			break;
		// Moves change nothing while no tag is held, because moveView returns at once when
		// touchView is null.
		case MotionEvent.ACTION_MOVE: {
			moveView((int) event.getX(), (int) event.getY());
			return false;
		}
		case MotionEvent.ACTION_UP: {
			int endX = (int) event.getX();
			int endY = (int) event.getY();
			checkOverlap(touchView);

			// A release within 5 px of the down point on both axes, less than 1000 ms after it,
			// counts as a tap and starts the tag's edit handling.
			if (touchView != null && Math.abs(endX - downX) < 5
					&& Math.abs(endY - downY) < 5) {
				if (event.getEventTime() - event.getDownTime() < 1000) {
					onEdit();
				}
			} else {
				Log.d(TAG, "onTouch endX = " + endX + " endY = " + endY);
			}
			touchView = null;
		}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Hit-tests the children in index order, with edges excluded. The first match is held as
	 * touchView and brought to the front, which also moves it to the end of the child order; a
	 * miss clears touchView.
	 */
	private boolean findTouchedView(int eX, int eY) {
		boolean isFind = false;
		for (int i = 0; i < getChildCount(); ++i) {
			View subView = getChildAt(i);
			int viewX = (int) subView.getX();
			int viewY = (int) subView.getY();
			isFind = eX > viewX && eX < viewX + subView.getWidth()
					&& eY > viewY && eY < viewY + subView.getHeight();
			if (isFind) {
				touchView = subView;
				touchView.bringToFront();
				break;
			}
		}
		if (!isFind) {
			touchView = null;
		}
		return isFind;
	}
}
