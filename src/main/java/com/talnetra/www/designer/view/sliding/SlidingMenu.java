package com.talnetra.www.designer.view.sliding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The designer home's sliding menus: the page above, a menu behind it on the left and a
 * secondary menu on the right. Showing a menu slides the page aside by the menu's width (the
 * page's width less the behind offset); a tap on the page, or a swipe back, covers the menu again.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	/** Swipes start at the page's edge only. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Swipes start anywhere on the page. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** The page doesn't slide under a swipe. */
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryFrame;
	private final FrameLayout contentFrame;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	/** LEFT or RIGHT while that menu shows, -1 while the page covers both. */
	private int showing = -1;
	private final int touchSlop;
	private float downX;
	private float downY;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behindOffset = context.getResources().getDisplayMetrics().widthPixels / 4;
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		// The add order sets drawing order: the content frame comes last, so the page draws above
		// both menus.
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Both menus start hidden. show() switches visibility only when a menu opens, so covering
		// the page leaves the last menu visible beneath it.
		menuFrame.setVisibility(View.INVISIBLE);
		secondaryFrame.setVisibility(View.INVISIBLE);
	}

	public void setContent(View view) {
		setFrame(contentFrame, view);
	}

	public void setMenu(View view) {
		setFrame(menuFrame, view);
	}

	public void setMenu(int layoutId) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutId, menuFrame, false));
	}

	public void setSecondaryMenu(View view) {
		setFrame(secondaryFrame, view);
	}

	public void setSecondaryMenu(int layoutId) {
		setSecondaryMenu(LayoutInflater.from(getContext()).inflate(layoutId, secondaryFrame, false));
	}

	private static void setFrame(FrameLayout frame, View view) {
		frame.removeAllViews();
		frame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** LEFT, RIGHT or LEFT_RIGHT: which menus the page can uncover. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public int getTouchModeAbove() {
		return touchModeAbove;
	}

	/** How much of the page stays in sight while a menu shows, in pixels. */
	public void setBehindOffset(int offset) {
		this.behindOffset = offset;
		requestLayout();
	}

	public boolean isMenuShowing() {
		return showing == LEFT;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == RIGHT;
	}

	public void showMenu(boolean animate) {
		show(LEFT, animate);
	}

	public void showSecondaryMenu(boolean animate) {
		show(RIGHT, animate);
	}

	public void showContent(boolean animate) {
		show(-1, animate);
	}

	/** Uncovers the left menu, or covers the menu that shows. */
	public void toggle() {
		// With the right menu showing, toggle covers it rather than switching to the left.
		show(showing == -1 ? LEFT : -1, true);
	}

	private boolean allows(int side) {
		// Covering (-1) is always allowed; a menu side only when mode lets it.
		return side == -1 || mode == LEFT_RIGHT || mode == side;
	}

	private void show(int side, boolean animate) {
		if (!allows(side)) {
			return;
		}
		// Updated at once, before any animation ends, so isMenuShowing reflects the target state.
		showing = side;
		if (side != -1) {
			menuFrame.setVisibility(side == LEFT ? View.VISIBLE : View.INVISIBLE);
			secondaryFrame.setVisibility(side == RIGHT ? View.VISIBLE : View.INVISIBLE);
		}
		// The menu width is the width less the offset. For example, 1080 - 270 = 810, so the page
		// moves to 810 for the left menu or -810 for the right. Before the first layout the width
		// is 0 and so is x; onLayout applies the real value.
		int menuWidth = Math.max(0, getWidth() - behindOffset);
		float x = side == LEFT ? menuWidth : side == RIGHT ? -menuWidth : 0;
		if (animate) {
			contentFrame.animate().translationX(x).setDuration(250).start();
		} else {
			contentFrame.setTranslationX(x);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Each menu is only as wide as the slide. The secondary menu is pinned to the right edge.
		int menuWidth = Math.max(0, right - left - behindOffset);
		menuFrame.layout(0, 0, menuWidth, bottom - top);
		secondaryFrame.layout(right - left - menuWidth, 0, right - left, bottom - top);
		// After a size change, the open menu's translation is reapplied without animation so the
		// page lines up with the new width.
		if (changed && showing != -1) {
			show(showing, false);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// A tap on the uncovered page covers the menu again.
			return showing != -1 && onPage(ev.getX());
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Takes only mostly-horizontal moves past the touch slop that would change state, so
			// vertical scrolls stay with the children.
			return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& swipeTarget(dx) != showing;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop) {
				show(swipeTarget(dx), true);
			} else if (showing != -1 && onPage(ev.getX())) {
				show(-1, true);
			}
		}
		// Always true, so the rest of the gesture, including ACTION_UP, comes here.
		return true;
	}

	/** Where a swipe of dx pixels leads: to the menu it uncovers, or back to the page. */
	private int swipeTarget(float dx) {
		if (showing != -1) {
			// A swipe that moves the page back toward 0 covers the menu; a swipe the other way
			// keeps it open.
			return (showing == LEFT) == (dx < 0) ? -1 : showing;
		}
		// Checked only after the branch above, so TOUCHMODE_NONE still lets a swipe close an open
		// menu.
		if (touchModeAbove == TOUCHMODE_NONE) {
			return -1;
		}
		int side = dx > 0 ? LEFT : RIGHT;
		if (touchModeAbove == TOUCHMODE_MARGIN) {
			float edge = side == LEFT ? downX : getWidth() - downX;
			// In margin mode a swipe must start within half the behind offset of that edge. For
			// example, with an offset of 270 it must start within 135 px.
			if (edge > behindOffset / 2) {
				return -1;
			}
		}
		return allows(side) ? side : -1;
	}

	private boolean onPage(float x) {
		float translation = contentFrame.getTranslationX();
		// The page spans from its translation to width + translation. With the left menu open on a
		// 1080 px view, only x from 810 to 1890 counts.
		return x >= translation && x <= getWidth() + translation;
	}
}
