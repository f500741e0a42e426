/*
 * LinearLayout implementing Checkable. setChecked refreshes the drawable state only when the flag
 * actually changes, and onCreateDrawableState then appends state_checked, so a selector background
 * follows setChecked and toggle.
 */
package com.talnetra.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可选中的 LinearLayout：选中状态进入 drawable 状态（state_checked），背景选择器据此换图。
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private boolean checked;

	public CheckableLinearLayout(Context context) {
		super(context);
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 背景用带 state_checked 的选择器，选中与否由 setChecked 切换。
	 */
	public void setCheckableBackgroundResource(int resid) {
		// Refreshes at once so the new background shows the current checked state without waiting
		// for the next toggle.
		setBackgroundResource(resid);
		refreshDrawableState();
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot so state_checked can be merged into the array without
		// overflowing it.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
