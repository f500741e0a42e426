/*
 * Shows adapter items as a stack of cards with at most two attached, the top card following the
 * finger and the one behind it slightly offset. Dragging moves and tilts the top card. On release
 * the card either springs back or flies off; left-to-right counts as a save and right-to-left as a
 * delete, both reported through OnImageSavedListener. When the fly-off ends, the next adapter view
 * is fetched and the pair is rebuilt. Touches do nothing until initDatas has created a card, and
 * mDirection is static, so every instance shares it.
 */
package com.talnetra.app.view.drag;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 类名称：自定义拖拽的PageView
 * </p>
 */
public class DragPageView extends ViewGroup {

	private static final String TAG = "DragPageView";

	/**
	 * Static, so all DragPageView instances share one direction; each constructor resets it to
	 * DIRECTION_NONE.
	 */
	public static int mDirection = -1;
	public static final int DIRECTION_NONE = 0x000;
	public static final int DIRECTION_LEFT_TO_RIGHT = 0x001;
	public static final int DIRECTION_RIGHT_TO_LEFT = 0x002;
	private int mDownX, mDownY, mCurX, mCurY;

	private DragPageViewAdapter mAdapter;

	/**
	 * Display size is read once at construction; onMeasure always reports the screen width as this
	 * view's width.
	 */
	private int mScrenWidth, mScreenHeight;

	private int mChildWidth, mChildHeight;

	/**
	 * Cards kept attached at once: the top card and the one behind it.
	 */
	private int ONE_SCREEN_COUNT = 2;

	/**
	 * Maps adapter positions to card views; loadNextImage removes the swiped card by value, not by
	 * key.
	 */
	private Map<Integer, View> mViewMap = new HashMap<Integer, View>();

	private int mFirstIndex, mLastIndex;
	private View mFirstView;
	/**
	 * Tilt in degrees at a drag of one full card width; it is also the final tilt of a fly-off.
	 */
	private int ROTATE_DEGREE = 20;
	/**
	 * Pixel shift down and to the right for child 0, so the card behind shows its edge past the
	 * top card.
	 */
	private int CHILD_OFFSET = 10;
	private OnImageSavedListener mOnImageSavedListener;

	public void setOnImageSavedListener(
			OnImageSavedListener mOnImageSavedListener) {
		this.mOnImageSavedListener = mOnImageSavedListener;
	}

	public DragPageView(Context context) {
		this(context, null);
	}

	public DragPageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);

		mScrenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		mDirection = DIRECTION_NONE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		// 宽度固定为屏幕宽度
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// The width ignores the spec and is always the screen width; the height takes the spec
		// size whatever its mode.
		setMeasuredDimension(mScrenWidth, heightSpecSize);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child 0 is the card behind, because cards are added back to front, and only it gets the
		// offset; when a single card is attached, that card is child 0 and is offset as well.
		for (int i = 0; i < getChildCount(); i++) {

			View child = getChildAt(i);
			mChildWidth = child.getMeasuredWidth();
			mChildHeight = child.getMeasuredHeight();

			int startX = (this.getWidth() / 2) - (mChildWidth / 2);
			// Cards are centred horizontally and raised above centre: with a 1600-pixel-tall view
			// and an 864-pixel card, startY = 800 − 576 = 224, so the card spans 224 to 1088.
			int startY = (this.getHeight() / 2) - (mChildHeight * 2 / 3);

			int endX = startX + mChildWidth;
			int endY = startY + mChildHeight;

			if (i == 0) {
				child.layout(startX + CHILD_OFFSET, startY + CHILD_OFFSET,
						endX + CHILD_OFFSET, endY + CHILD_OFFSET);
			} else {
				child.layout(startX, startY, endX, endY);
			}
		}
	}

	/**
	 * <p>
	 * 方法名称：初始化数据
	 * </p>
	 * <p>
	 * 方法描述：<code>initDatas</code>
	 * </p>
	 */
	public void initDatas(DragPageViewAdapter adapter) {
		this.mAdapter = adapter;
		initView();
	}

	/**
	 * <p>
	 * 方法名称：初始化视图
	 * </p>
	 * <p>
	 * 方法描述：<code>initView</code>
	 * </p>
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView() {

		// Clearing first drops any cards attached for a previous adapter.
		this.removeAllViews();
		// An empty list has no card to show, and its positions can't wrap.
		if (mAdapter.getCount() == 0) {
			return;
		}

		// Positions 0 and 1 are created; with a single data item, the adapter wraps position 1
		// back to item 0.
		for (int i = 0; i < ONE_SCREEN_COUNT; i++) {
			if (mAdapter != null) {

				View v = mAdapter.getView(i, null, this);
				mViewMap.put(i, v);
			}
		}
		// Added back to front, so position 0 is added last, is drawn on top and becomes the
		// dragged card.
		for (int i = ONE_SCREEN_COUNT - 1; i >= 0; i--) {
			addView(mViewMap.get(i));
			if (i == 0) {
				mFirstView = mViewMap.get(i);
			}
		}

		// mLastIndex is the adapter position of the card behind, and loadNextImage advances it by
		// one per swipe.
		mLastIndex = ONE_SCREEN_COUNT - 1;
		mFirstIndex = mLastIndex - ONE_SCREEN_COUNT - 1;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int curX = (int) event.getX();
		int curY = (int) event.getY();

		// Until a card exists, touches are consumed and ignored.
		if (mFirstView == null) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCurX = mDownX = curX;
			mCurY = mDownY = curY;

			break;
		case MotionEvent.ACTION_MOVE:

			float mDeltaX = curX - mCurX;
			float mDeltaY = curY - mCurY;

			// Steps of 5 pixels or less on both axes are dropped, because mCurX and mCurY are
			// updated below either way; the direction comes from the position relative to
			// touch-down, not from this step.
			if ((Math.abs(mDeltaX) > 5) || (Math.abs(mDeltaY) > 5)) {

				if (curX > mDownX) {
					mDirection = DIRECTION_LEFT_TO_RIGHT;
				} else {
					mDirection = DIRECTION_RIGHT_TO_LEFT;
				}

				handlerScroll(mDeltaX, mDeltaY);

				// Integer arithmetic: with an 864-pixel card, a 432-pixel drag to the right gives
				// 20 × 432 / 864 = 10 degrees, and a drag to the left gives a negative tilt.
				mFirstView.setRotation(ROTATE_DEGREE * (curX - mDownX)
						/ mChildWidth);

			}

			mCurX = curX;
			mCurY = curY;
			break;
		case MotionEvent.ACTION_UP:
			// The card flies off only when it has moved more than half a card width from
			// touch-down (over 432 pixels for an 864-pixel card) and positions remain; otherwise
			// it springs back.
			if ((Math.abs(mCurX - mDownX) <= (mChildWidth / 2))
					|| (mLastIndex >= mAdapter.getCount())) {
				resetView();
			} else {

				loadNextImage();
			}

			break;

		}

		return true;
	}

	/**
	 * Animates the top card back to zero translation and zero tilt over the animator's default
	 * duration, and clears the direction.
	 */
	private void resetView() {

		PropertyValuesHolder oaX = PropertyValuesHolder.ofFloat(
				"translationX", 0f);
		PropertyValuesHolder oaY = PropertyValuesHolder.ofFloat(
				"translationY", 0f);
		PropertyValuesHolder oaRotate = PropertyValuesHolder.ofFloat(
				"rotation", 0f);

		ObjectAnimator.ofPropertyValuesHolder(mFirstView, oaX, oaY, oaRotate)
				.start();

		mDirection = DIRECTION_NONE;

		mFirstView.invalidate();
	}

	/**
	 * Public, so it can be triggered without a drag; in that case any direction other than
	 * left-to-right takes the delete path.
	 */
	public void loadNextImage() {
		if (mFirstView == null) {
			return;
		}

		mFirstView.invalidate();

		// No further position exists, so nothing is animated.
		if (mLastIndex == mAdapter.getCount()) {
			return;
		}

		ObjectAnimator oaX;
		ObjectAnimator oaRotate;

		// Left-to-right flies the card 800 pixels right with a +20 degree tilt and reports a save;
		// any other direction flies it 800 pixels left with −20 and reports a delete. The listener
		// hears this before the animation starts.
		if (mDirection == DIRECTION_LEFT_TO_RIGHT) {

			oaX = new ObjectAnimator();
			oaX = ObjectAnimator.ofFloat(mFirstView, "translationX", 800f);

			oaRotate = new ObjectAnimator();
			oaRotate = ObjectAnimator.ofFloat(mFirstView, "rotation",
					ROTATE_DEGREE);

			if (mOnImageSavedListener != null) {
				mOnImageSavedListener.onImageSaved(mFirstView);
			}

		} else {
			oaX = new ObjectAnimator();
			oaX = ObjectAnimator.ofFloat(mFirstView, "translationX", -800f);

			oaRotate = new ObjectAnimator();
			oaRotate = ObjectAnimator.ofFloat(mFirstView, "rotation",
					-ROTATE_DEGREE);

			if (mOnImageSavedListener != null) {
				mOnImageSavedListener.onImageDelete(mFirstView);
			}
		}

		// Only the translation animator has the end listener; both animators start together with
		// the same default duration.
		oaX.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				mDirection = DIRECTION_NONE;
				mViewMap.values().remove(mFirstView);
				DragPageView.this.removeAllViews();

				// At the end of the data only the last card stays attached, until it is swiped too.
				if (mLastIndex + 1 >= mAdapter.getCount()) {
					// Example with 4 positions: once swipes leave mLastIndex at 3, 3 + 1 ≥ 4, so
					// only card 3 is re-attached and no new view is fetched.
					mFirstView = mViewMap.get(mLastIndex);
					if (mFirstView != null) {
						addView(mFirstView);
					}

				} else {
					// The new position becomes the card behind and the previous back card moves to
					// the top; the new view is added first, so it draws underneath.
					View view = mAdapter.getView(++mLastIndex, null,
							DragPageView.this);
					if (view != null) {
						mViewMap.put(mLastIndex, view);
						addView(mViewMap.get(mLastIndex));
						addView(mViewMap.get(mLastIndex - 1));
					}

					mFirstView = mViewMap.get(mLastIndex - 1);
				}

				if (mOnImageSavedListener != null) {
					mOnImageSavedListener.onImageChanged();
				}
			}
		});

		oaRotate.start();
		oaX.start();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void handlerScroll(float distanceX, float distanceY) {

		if (mFirstView == null) {
			return;
		}

		// Deltas are added to the current translation, so the card keeps the offset from earlier
		// moves in the same drag.
		float translationX = mFirstView.getTranslationX() + distanceX;
		float translationY = mFirstView.getTranslationY() + distanceY;

		mFirstView.setTranslationX(translationX);
		mFirstView.setTranslationY(translationY);
		mFirstView.invalidate();
	}

	public interface OnImageSavedListener {
		public void onImageSaved(View view);

		public void onImageDelete(View view);

		public void onImageChanged();

	}
}
