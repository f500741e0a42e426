/*
 * Two-child frame layout in which the second child slides vertically over the first. onLayout
 * places the content view at contentTop, and DragCallback (with ViewDragHelper) and SlideRunnable
 * move it. handleSlide and onContentMoved turn each new top into a ratio, a panel state and a
 * matching shift of the top view. Touch is intercepted only when dragging is enabled, touch mode
 * is on, and either the panel is expanded or the list reports being at its top. Only the panel
 * state is saved; the position is rebuilt from it on the first layout.
 */
package com.talnetra.www.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 顶部可拖出/收起的布局：第一个子视图是顶部视图，第二个是内容视图。内容视图被拖下时露出顶部视图
 * （展开），推上去时盖住它（收起）；松手后由 DragCallback 停到展开或收起的位置。列表不在顶部时
 * （setListAtTop(false)）不拦截拖动，交给列表自己滚动。滑动比例、状态经 {@link DragTopListener} 转出。
 */
public class DragTopLayout extends FrameLayout {

	ViewDragHelper dragHelper;
	View topView;
	View contentView;
	/** 内容视图的顶边位置。 */
	int contentTop;
	/** 收起时内容视图顶边的位置（不含 paddingTop）。 */
	int collapseOffset;
	/** 展开时内容视图顶边的位置：顶部视图的高度。 */
	int expandOffset;
	/**
	 * Reset to the full layout height on every layout pass.
	 */
	int dragRange;
	boolean overDrag = true;
	/** 拖顶部视图时带动内容视图。 */
	boolean captureTop = true;

	private PanelState panelState = PanelState.EXPANDED;
	private boolean touchMode = true;
	private boolean listAtTop = true;
	private boolean dragEnabled = true;
	private boolean collapsible = true;
	private boolean firstLayout = true;
	private DragTopListener listener;

	public DragTopLayout(Context context) {
		this(context, null);
	}

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A sensitivity of 1.0 keeps ViewDragHelper's normal touch slop.
		dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With fewer than two children both views stay null: layout and touch then fall back to
		// plain frame behaviour, and moves only record their target.
		if (getChildCount() >= 2) {
			topView = getChildAt(0);
			contentView = getChildAt(1);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The frame layout places the children first; the content view is then laid out again at
		// contentTop so a dragged position survives later layout passes.
		super.onLayout(changed, left, top, right, bottom);
		if (topView == null || contentView == null) {
			return;
		}
		expandOffset = topView.getHeight();
		dragRange = getHeight();
		// Only the first pass takes the start position from panelState, which may have been
		// restored from saved state; later passes keep contentTop.
		if (firstLayout) {
			firstLayout = false;
			contentTop = (panelState == PanelState.COLLAPSED ? collapseOffset : expandOffset) + getPaddingTop();
		}
		contentView.layout(getPaddingLeft(), contentTop, getPaddingLeft() + contentView.getMeasuredWidth(),
				contentTop + contentView.getMeasuredHeight());
	}

	public void setDragTopListener(DragTopListener listener) {
		this.listener = listener;
	}

	/** 内容视图移到 top 时：算出展开的比例与状态，转给监听。 */
	void handleSlide(int top) {
		int range = expandOffset - collapseOffset;
		// The ratio is 0 when collapsed and 1 when expanded: with collapse 0, expand 300, no
		// padding and top 150 it is 0.5. A zero range reports 0.
		float ratio = range <= 0 ? 0 : (float) (top - collapseOffset - getPaddingTop()) / range;
		PanelState state;
		if (top <= collapseOffset + getPaddingTop()) {
			state = PanelState.COLLAPSED;
		} else if (top >= expandOffset + getPaddingTop()) {
			state = PanelState.EXPANDED;
		} else {
			state = PanelState.SLIDING;
		}
		if (listener != null) {
			listener.dispatchSlide(ratio);
			// The slide ratio is sent on every move, but the state is sent only when it changes.
			if (state != panelState) {
				listener.dispatchState(state);
			}
		}
		panelState = state;
	}

	/** 内容视图移动后：顶部视图跟着上移，露出的部分与内容视图相接。 */
	void onContentMoved() {
		if (topView != null) {
			// The top view moves only when the content is pulled above its expanded spot: with
			// expandOffset 300 and contentTop 200 it shifts up 100; lower than that it stays at 0.
			topView.setTranslationY(Math.min(0, contentTop - getPaddingTop() - expandOffset));
		}
	}

	public PanelState getState() {
		return panelState;
	}

	public void openTopView() {
		openTopView(true);
	}

	public void openTopView(boolean anim) {
		moveTo(expandOffset, anim, PanelState.EXPANDED);
	}

	public void closeTopView(boolean anim) {
		if (collapsible) {
			moveTo(collapseOffset, anim, PanelState.COLLAPSED);
		}
	}

	public void toggleTopView() {
		toggleTopView(true);
	}

	public void toggleTopView(boolean anim) {
		if (panelState == PanelState.EXPANDED) {
			closeTopView(anim);
		} else {
			openTopView(anim);
		}
	}

	/** 回到展开状态，不做动画，并通知监听。 */
	public void resetTopView() {
		openTopView(false);
		if (listener != null) {
			listener.dispatchReset();
		}
	}

	private void moveTo(int offset, boolean anim, PanelState state) {
		int top = offset + getPaddingTop();
		// Before layout, or without content, only the target is recorded; the first layout then
		// places the content from panelState.
		if (contentView == null || getHeight() == 0) {
			panelState = state;
			contentTop = top;
			return;
		}
		if (anim) {
			// Animated moves are posted to the view's queue with the target top.
			post(new SlideRunnable(this, top));
		} else {
			// Without animation, the top is stored, layout is requested, and the listener and top
			// view are updated at once.
			contentTop = top;
			requestLayout();
			handleSlide(top);
			onContentMoved();
		}
	}

	/** false：不拦截拖动，触摸全给子视图。 */
	public void setTouchMode(boolean touchMode) {
		this.touchMode = touchMode;
	}

	public void setOverDrag(boolean overDrag) {
		this.overDrag = overDrag;
	}

	/** false：不能收起顶部视图。 */
	public void setCollapsible(boolean collapsible) {
		this.collapsible = collapsible;
		if (!collapsible) {
			// Makes the collapsed and expanded tops equal, so a slide's range becomes zero;
			// closeTopView also refuses to move.
			collapseOffset = expandOffset;
		}
	}

	/** 下面的列表是否滚到了顶：只有到顶时往下拉才展开顶部视图。 */
	public void setListAtTop(boolean listAtTop) {
		this.listAtTop = listAtTop;
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!dragEnabled || !touchMode || contentView == null) {
			return false;
		}
		// When collapsed or sliding and the list is scrolled down, the gesture is left to the
		// list.
		if (panelState != PanelState.EXPANDED && !listAtTop) {
			return false;
		}
		// An IllegalArgumentException from the drag helper ends interception for this event
		// instead of propagating.
		try {
			return dragHelper.shouldInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragEnabled || contentView == null) {
			return super.onTouchEvent(ev);
		}
		try {
			dragHelper.processTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Keeps invalidating on each animation frame while the drag helper is still settling.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only the panel state is saved, as its int value.
		state.expandState = panelState.getValue();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		panelState = PanelState.fromValue(saved.expandState);
	}
}
