package com.jalvitia.library.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.jalvitia.library.R;

/**
 * Wraps a scrolling view (the refreshable view) between a header and a footer that sit out of
 * sight. Pulling the view down at its top shows the header, pulling it up at its end shows the
 * footer; letting go past the header's (footer's) height starts a refresh, which the listener
 * handles and ends with onRefreshComplete. The ends that may be pulled are the Mode (attribute
 * ptrMode, or setMode); PULL_FROM_START unless set.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How much the finger moves for each pixel the header moves. */
    private static final float FRICTION = 2.0f;
    /**
     * Milliseconds for the header or footer to slide into place or back out of sight.
     */
    private static final long SCROLL_DURATION = 200;

    /**
     * The values are the ptrMode attribute's integers; BOTH's 0x3 is PULL_FROM_START's and
     * PULL_FROM_END's bits together.
     */
    public enum Mode {
        DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        /**
         * An integer that matches no mode gives PULL_FROM_START, the same as leaving ptrMode out.
         */
        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        /**
         * MANUAL_REFRESH_ONLY shows the footer but takes no pulls, so only setRefreshing starts
         * its refresh.
         */
        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    /**
     * REFRESHING follows a release past the loading height; MANUAL_REFRESHING follows
     * setRefreshing. isRefreshing counts both.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /** Told when any refresh starts. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told which end was pulled: down at the top (reload) or up at the end (next page). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mLoadingHeight;
    private final int mTouchSlop;

    private Mode mMode;
    /** The end being pulled or refreshed: PULL_FROM_START or PULL_FROM_END. */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;

    // Raw, as a listener may be typed to any supertype of T (e.g. OnRefreshListener2<View>).
    @SuppressWarnings("rawtypes")
    private OnRefreshListener mOnRefreshListener;
    @SuppressWarnings("rawtypes")
    private OnRefreshListener2 mOnRefreshListener2;

    private boolean mIsBeingDragged;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionY;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int mode = Mode.PULL_FROM_START.value;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            mode = a.getInteger(R.styleable.PullToRefresh_ptrMode, mode);
            a.recycle();
        }
        mMode = Mode.mapIntToValue(mode);
        // Header and footer share this height: it is how far each sits out of sight and how far a
        // pull must go to refresh.
        mLoadingHeight = getResources().getDimensionPixelSize(R.dimen.ptr_header_height);

        mHeaderLayout = new LoadingLayout(context, false);
        mFooterLayout = new LoadingLayout(context, true);
        mRefreshableView = createRefreshableView(context, attrs);
        // Children in order header, refreshable view, footer; the refreshable view takes all the
        // height left (weight 1).
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // The header and footer lie just outside the padding; scrolling shows them.
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
    }

    /**
     * Makes the view that this one wraps; attrs are those of the layout's element.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row at the top, so a pull down may start. */
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) false means there is nothing above to scroll back to.
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** True when the refreshable view shows its last row, so a pull up may start. */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * Read on the next touch; a refresh already running keeps the end it started at.
     */
    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * Setting one kind of listener drops the other, so only one is ever told of a refresh.
     */
    public final void setOnRefreshListener(OnRefreshListener<? super T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<? super T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * The labels of both the header and the footer at once.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        // A new proxy on each call; it writes straight through to both layouts.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /**
     * Starts a refresh as if the top had been pulled: shows the header and tells the listener.
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Does nothing while a refresh runs. MANUAL_REFRESH_ONLY and PULL_FROM_END refresh at the
     * footer, other modes at the header; doScroll false tells the listener without scrolling the
     * layout into sight.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            mCurrentMode = mMode == Mode.MANUAL_REFRESH_ONLY || mMode == Mode.PULL_FROM_END
                    ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /**
     * Ends the refresh that the listener was told of, and hides the header or footer.
     */
    public final void onRefreshComplete() {
        // Does nothing unless refreshing, so a second call is harmless.
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    /**
     * Only RESET touches both layouts; the other states change just the one at the current end.
     */
    private void setState(State state, boolean doScroll) {
        mState = state;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                layout.refreshing();
                if (doScroll) {
                    // Positive scroll moves the content up and shows the footer; negative shows
                    // the header.
                    smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mLoadingHeight : -mLoadingHeight);
                }
                // Told after the call that started the refresh has returned, as a scroll's end would.
                post(new Runnable() {
                    @Override
                    public void run() {
                        callRefreshListener();
                    }
                });
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void callRefreshListener() {
        // A refresh ended before this posted call ran tells no one.
        if (!isRefreshing()) {
            return;
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * Cancelling first keeps an earlier animation from overwriting this one; when already at y no
     * new animation starts.
     */
    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /**
     * The footer needs permitsPullToRefresh too, as MANUAL_REFRESH_ONLY shows it but must not be
     * pulled.
     */
    private boolean isReadyForPull() {
        return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mMode.showFooterLoadingLayout() && mMode.permitsPullToRefresh() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the refreshable view.
        if (!isEnabled() || !mMode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a pull has begun, later moves go straight to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionY = mInitialMotionY = event.getY();
            mInitialMotionX = event.getX();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !isRefreshing() && isReadyForPull()) {
            float y = event.getY();
            float diff = y - mLastMotionY;
            float xDiff = Math.abs(event.getX() - mInitialMotionX);
            // The move must pass the touch slop and be more vertical than sideways: with a slop of
            // 16, 20 px down and 5 px across starts a pull.
            if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > xDiff) {
                if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                    // pullEvent measures from mInitialMotionY, the ACTION_DOWN point, so the slop
                    // already travelled counts toward the pull.
                    mLastMotionY = y;
                    mIsBeingDragged = true;
                    mCurrentMode = Mode.PULL_FROM_START;
                } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                    mLastMotionY = y;
                    mIsBeingDragged = true;
                    mCurrentMode = Mode.PULL_FROM_END;
                }
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !mMode.permitsPullToRefresh()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the down only when a pull could start, so the rest of the gesture comes
                // here.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                // Released past the loading height with a listener set starts a refresh; without a
                // listener the header just slides back.
                if (mState == State.RELEASE_TO_REFRESH
                        && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                    setState(State.REFRESHING, true);
                } else if (isRefreshing()) {
                    smoothScrollTo(0);
                } else {
                    setState(State.RESET, true);
                }
                return true;
            default:
                return false;
        }
    }

    private void pullEvent() {
        int newScroll;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            // FRICTION halves the finger's travel, e.g. 300 px up gives a scroll of 150; the clamp
            // makes a pull the other way give 0 instead of showing the wrong end.
            newScroll = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            newScroll = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        scrollTo(0, newScroll);
        if (newScroll != 0 && !isRefreshing()) {
            // With a height of 100, scroll -120 gives RELEASE_TO_REFRESH and back to -80 gives
            // PULL_TO_REFRESH again; a scroll of 0 leaves the state as it is.
            if (mState != State.PULL_TO_REFRESH && mLoadingHeight >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (mState == State.PULL_TO_REFRESH && mLoadingHeight < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }
}
