/*
 * Shows adapter views as a stack of two cards, lets the user drag the top card with a finger, and
 * on release either springs it back or flings it off to one side and brings in the next adapter
 * item. initDatas fills mViewMap with the first two adapter views and adds them so that key 0 is
 * on top. onTouchEvent moves and tilts that top card through handlerScroll, then on ACTION_UP
 * calls loadNextImage or resetView. loadNextImage reports save or delete to the listener at once
 * and, when the fling ends, drops the old card and adds the next one beneath. The static
 * mDirection is shared with DragViewItem, which reads it in onDraw to pick its overlay icon, so it
 * is reset to DIRECTION_NONE whenever a gesture ends.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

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
import com.talnetra.www.LogHelper;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.DragPageViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class DragPageView extends ViewGroup {
    private static final String TAG = "DragPageView";

    private View mFirstView;
    /**
     * Number of cards initView builds; loadNextImage separately re-adds just the newest card and
     * the one before it.
     */
    private int ONE_SCREEN_COUNT = 2;

    /**
     * mDownX and mDownY hold where the gesture started, mCurX and mCurY the last sampled point;
     * moves use the step from the last point, while tilt and the release test use the distance
     * from the start.
     */
    private int mDownX;
    private int mCurX;

    private int mDownY;
    private int mCurY;

    /**
     * Static, so every instance and DragViewItem read the same value; set on ACTION_MOVE and
     * cleared by resetView and at the end of a fling.
     */
    public static int mDirection = -1;
    public final static int DIRECTION_NONE = 0;
    public final static int DIRECTION_LEFT_TO_RIGHT = 1;
    public final static int DIRECTION_RIGHT_TO_LEFT = 2;

    private int mChildWidth;
    private int mChildHeight;
    private int mScrenWidth;
    private int mScreenHeight;
    private DragPageViewAdapter mAdapter;
    /**
     * Maps adapter position to its built view; keys from mFirstIndex to mLastIndex are the cards
     * currently held.
     */
    private Map<Integer, View> mViewMap = new HashMap<Integer, View>();
    private int mFirstIndex;
    private int mLastIndex;
    /**
     * Tilt reached when the drag equals one card width, and the final tilt of a fling.
     */
    private int ROTATE_DEGREE = 20;
    /**
     * Shifts the child at index 0, the lower card, 10 px right and down so its edge shows beneath
     * the top card.
     */
    private int CHILD_OFFSET = 10;

    /**
     * loadNextImage calls onImageSaved or onImageDelete with the flung card as the fling starts,
     * and onImageChanged after the stack is rebuilt.
     */
    public interface OnImageSavedListener {
        void onImageChanged();
        void onImageDelete(View view);
        void onImageSaved(View view);
    }

    private OnImageSavedListener mOnImageSavedListener;

    public void setOnImageSavedListener(OnImageSavedListener mOnImageSavedListener) {
        this.mOnImageSavedListener = mOnImageSavedListener;
    }

    public DragPageView(Context context) {
        this(context, null);

    }

    public DragPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The measured width in onMeasure comes from the whole display, not from the parent.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScrenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
        mDirection = DIRECTION_NONE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mScrenWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0; // 布局起点left
        int top = 0; // 布局起点top

        // 对每个子view进行layout操作
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // mChildWidth ends as the last child's measured width, and onTouchEvent divides by it,
            // so a layout pass must happen before the first drag.
            mChildWidth = child.getMeasuredWidth();
            mChildHeight = child.getMeasuredHeight();
            // Centers the card horizontally with its top two thirds of its height above the
            // middle; e.g. a 1080x1920 view and an 800x600 card give left 140 and top 960 - 400 =
            // 560.
            left = getWidth() / 2 - mChildWidth / 2;
            top = getHeight() / 2 - mChildHeight * 2/3;
            // 设置view的layout
            int right = left + mChildWidth;
            int bottom = top + mChildHeight;

            // Index 0 is the lower card because the top card is added last; when a single card
            // remains it sits at index 0 and is offset as well.
            if (i == 0) {
                child.layout(left + CHILD_OFFSET, top + CHILD_OFFSET, right + CHILD_OFFSET, bottom + CHILD_OFFSET);
            } else {
                child.layout(left, top, right, bottom);
            }

        }

    }

    public void initDatas(DragPageViewAdapter mAdapter) {
        this.mAdapter = mAdapter;
        initView();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView() {
        removeAllViews();
        for (int i = 0; i < ONE_SCREEN_COUNT; i++) {
            View view;
            if (mAdapter != null) {
                view = mAdapter.getView(i, null, DragPageView.this);
                mViewMap.put(i, view);
            }
        }
        //attention: here view add to layout in reverse order
        for (int i = ONE_SCREEN_COUNT - 1; i >= 0; i--) {
            this.addView(mViewMap.get(i));
            if (i == 0) {
                mFirstView = mViewMap.get(i);
            }
        }
        mLastIndex = ONE_SCREEN_COUNT - 1;
        // Gives 1 - 2 + 1 = 0, the key of the top card, which the first swipe removes.
        mFirstIndex = mLastIndex - ONE_SCREEN_COUNT + 1;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取触摸事件的坐标
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Nothing to drag before initDatas or after the last card is gone; the event is still
        // consumed.
        if (mFirstView == null) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                mCurX = x;
                mDownX = x;

                mCurY = y;
                mDownY = y;

                break;
            case MotionEvent.ACTION_MOVE:

                // 计算偏移量
                int offsetX = x - mCurX;
                int offsetY = y - mCurY;

                // 只有当偏移量一定程度上才开始滑动
                if (Math.abs(offsetX) > 5 || Math.abs(offsetY) > 5) {

                    //根据坐标得到滑动的方向
                    if (x > mDownX) {
                        mDirection = DIRECTION_LEFT_TO_RIGHT;
                    } else {
                        mDirection = DIRECTION_RIGHT_TO_LEFT;
                    }

                    // 开始移动View
                    handlerScroll(offsetX, offsetY);
                    // Integer arithmetic: with ROTATE_DEGREE 20 and an 800 px card, a 400 px drag
                    // gives 20 * 400 / 800 = 10 degrees, signed like the drag.
                    mFirstView.setRotation(ROTATE_DEGREE * (x - mDownX) / mChildWidth);

                }

                // 记录触摸点坐标
                mCurX = x;
                mCurY = y;

                break;
            case MotionEvent.ACTION_UP:

                LogHelper.d(TAG, "mPreX : " + mDownX + " mPreY " + mDownY + " mCurX : " + mCurX + " mCurY : " + mCurY);

                // Flings only when the last sampled x is more than half a card width from the
                // start, e.g. over 400 px for an 800 px card.
                if (Math.abs(mCurX - mDownX) > mChildWidth / 2 && mLastIndex < mAdapter.getCount()) {

                    loadNextImage();

                } else {//attempt: back the origin view
                    resetView();
                }

                break;
        }
        return true;

    }

    private void resetView() {
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", 0);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", 0);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("rotation", 0);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mFirstView, p1, p2, p3);
        animator.start();

        // Clearing the direction and redrawing the card stops DragViewItem from drawing its save
        // or skip icon.
        mDirection = DIRECTION_NONE;
        mFirstView.invalidate();
    }

    /**
     * 加载下一屏数据
     */
    public void loadNextImage() {
        if (mFirstView == null) {
            return;
        }
        mFirstView.invalidate();
        //attempt: the end of photos
        if (mLastIndex == mAdapter.getCount()) {
            return;
        }
        ObjectAnimator translateAnimator = null;
        ObjectAnimator rotateAnimator = null;
        // A rightward drag flings the card 800 px right as a save; any other direction,
        // DIRECTION_NONE included, flings it left as a delete.
        if (mDirection == DIRECTION_LEFT_TO_RIGHT) {
            translateAnimator = new ObjectAnimator();
            translateAnimator = ObjectAnimator.ofFloat(mFirstView, "translationX", new float[]{800});
            rotateAnimator = new ObjectAnimator();
            rotateAnimator = ObjectAnimator.ofFloat(mFirstView, "rotation", new float[]{ROTATE_DEGREE});
            if (mOnImageSavedListener != null) {
                mOnImageSavedListener.onImageSaved(mFirstView);
            }
        } else {
            translateAnimator = new ObjectAnimator();
            translateAnimator = ObjectAnimator.ofFloat(mFirstView, "translationX", new float[]{-800});
            rotateAnimator = new ObjectAnimator();
            rotateAnimator = ObjectAnimator.ofFloat(mFirstView, "rotation", new float[]{-ROTATE_DEGREE});
            if (mOnImageSavedListener != null) {
                mOnImageSavedListener.onImageDelete(mFirstView);
            }
        }

        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDirection = DIRECTION_NONE;
                // The flung card's key leaves mViewMap and mFirstIndex moves to the card that was
                // underneath.
                mViewMap.remove(mFirstIndex);
                mFirstIndex++;
                removeAllViews();

                //attention: here view add to layout in normal order
                if (mLastIndex + 1 >= mAdapter.getCount()) {
                    mFirstView = mViewMap.get(mLastIndex);
                    if (mFirstView != null) {
                        addView(mFirstView);
                    }
                } else {
                    // The new card is added first so the previous one lands on top; e.g. with 5
                    // items, after the first fling keys 1 and 2 are held with 1 on top.
                    View view = mAdapter.getView(++mLastIndex, null, DragPageView.this);
                    if (view != null) {
                        mViewMap.put(mLastIndex, view);

                        addView(mViewMap.get(mLastIndex));
                        addView(mViewMap.get(mLastIndex - 1));
                    }
                    mFirstView = mViewMap.get(mLastIndex - 1);
                }
                if (DragPageView.this.mOnImageSavedListener != null) {
                    DragPageView.this.mOnImageSavedListener.onImageChanged();
                }
            }

        });
        // Only translateAnimator has the end listener, so the stack is rebuilt when the translation finishes.
        rotateAnimator.start();
        translateAnimator.start();
    }


    /**
     * 处理滚动
     *
     * @param x 水平偏移量
     * @param y 垂直偏移量
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void handlerScroll(float x, float y) {
        if (mFirstView != null) {
            // Adds the step to the existing translation, so the card follows the finger from
            // wherever it already is.
            mFirstView.setTranslationX(mFirstView.getTranslationX() + x);
            mFirstView.setTranslationY(mFirstView.getTranslationY() + y);
            mFirstView.invalidate();
        }
    }


}
