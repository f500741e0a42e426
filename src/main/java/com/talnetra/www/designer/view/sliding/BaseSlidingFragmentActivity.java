package com.talnetra.www.designer.view.sliding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.www.activity.BaseFragmentActivity;

/**
 * A FragmentActivity whose page lies in a SlidingMenu: setContentView fills the page,
 * setBehindContentView the menu behind it.
 */
public class BaseSlidingFragmentActivity extends BaseFragmentActivity implements SlidingActivityBase {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate and before any setContentView. Subclasses must call
		// setContentView only after super.onCreate.
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the layout root's own params are dropped; the page gets
		// MATCH_PARENT from the next overload.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		slidingMenu.setContent(view);
		// The activity's content view becomes the SlidingMenu, and the page sits inside its
		// content frame.
		super.setContentView(slidingMenu, params);
	}

	@Override
	public void setBehindContentView(int id) {
		slidingMenu.setMenu(id);
	}

	@Override
	public void setBehindContentView(View v) {
		slidingMenu.setMenu(v);
	}

	@Override
	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		v.setLayoutParams(params);
		slidingMenu.setMenu(v);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * The designer home's settings for its menus: a quarter of the page stays in sight, and the
	 * page slides from its edges.
	 */
	protected SlidingMenu initSlindingMenu(SlidingMenu menu, Context context) {
		// Recomputed from the given context's width. For example, 1080 px gives an offset of 270
		// px.
		menu.setBehindOffset(context.getResources().getDisplayMetrics().widthPixels / 4);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		return menu;
	}

	@Override
	public void toggle() {
		slidingMenu.toggle();
	}

	@Override
	public void showContent() {
		slidingMenu.showContent(true);
	}

	@Override
	public void showMenu() {
		slidingMenu.showMenu(true);
	}

	@Override
	public void showSecondaryMenu() {
		slidingMenu.showSecondaryMenu(true);
	}

	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
		// The page has no action bar of its own: nothing slides with it.
	}
}
