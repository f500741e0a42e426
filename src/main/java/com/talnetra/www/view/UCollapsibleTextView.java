/*
 * Text block that collapses to a set line count, with a toggle label below it. setText and append
 * mark the state as expanded and clear flag, so the next onLayout checks the line count once. Text
 * that fits hides the toggle and sets the "no fold" state; longer text posts innerRunnable, which
 * collapses it and shows the label that expands it. A click on the label clears flag again, so the
 * next layout repeats the check and, when needed, posts the runnable that flips the state. The
 * state changes wait until the current layout pass has finished.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;

public class UCollapsibleTextView extends RelativeLayout implements
		View.OnClickListener {
	/** 折叠,其实已经是展开后变成折叠的状态 **/
	private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
	/** 展开 **/
	private static final int COLLAPSIBLE_STATE_SPREAD = 2;
	/** 无需折叠 **/
	private static final int COLLAPSIBLE_STATE_NONE = 0;
	private TextView desc;
	private TextView descOp;

	/**
	 * Starts at 0, so the runnable does nothing until setText or append set the expanded state.
	 */
	private int mState;
	/**
	 * True once onLayout has run the line check; clearing it forces the next layout to check
	 * again.
	 */
	private boolean flag;
	private int mDefaultMaxLine = 2;

	private String shrinkup;
	private String spread;

	/**
	 * Each run flips the state: from expanded it caps the lines at mDefaultMaxLine and shows the
	 * spread label, and from collapsed it lifts the cap and shows the shrinkup label.
	 */
	Runnable innerRunnable = new Runnable() {
		@Override
		public void run() {
			if (mState == COLLAPSIBLE_STATE_SPREAD) {
				desc.setMaxLines(mDefaultMaxLine);
				descOp.setVisibility(View.VISIBLE);
				descOp.setText(spread);
				mState = COLLAPSIBLE_STATE_SHRINKUP;
			} else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
				desc.setMaxLines(Integer.MAX_VALUE);
				descOp.setVisibility(View.VISIBLE);
				descOp.setText(shrinkup);
				mState = COLLAPSIBLE_STATE_SPREAD;
			}
		}
	};

	public UCollapsibleTextView(Context context) {
		this(context, null);
	}

	public UCollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor nothing is inflated, so desc and descOp stay null.
		if (isInEditMode())
			return;
		shrinkup = context.getString(R.string.uc_desc_shrinkup);
		spread = context.getString(R.string.uc_desc_spread);
		View v = LayoutInflater.from(context).inflate(
				R.layout.uc_collapsible_textview, this, true);
		desc = (TextView) v.findViewById(R.id.desc_tv);
		descOp = (TextView) v.findViewById(R.id.desc_op_tv);
		descOp.setOnClickListener(this);
		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.UCollapsibleTextView);
		// Styleable indices: 2 text, 1 colour (default transparent), 0 size in pixels (default
		// 24), 3 collapsed line count (default 2).
		CharSequence txt = arr
				.getText(2);
		if (txt != null)
			desc.setText(txt);

		desc.setTextColor(arr.getColor(
				1,
				Color.TRANSPARENT));
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, arr
				.getDimension(0, 24));
		mDefaultMaxLine = arr.getInt(
				3, 2);
		arr.recycle();
	}

	public void setText(CharSequence charSequence) {
		desc.setText(charSequence);
		// The expanded state makes the posted runnable collapse the new text if it is too long.
		mState = COLLAPSIBLE_STATE_SPREAD;
		descOp.setVisibility(View.GONE);
		flag = false;
		requestLayout();
	}

	public void append(CharSequence c) {
		desc.append(c);
		mState = COLLAPSIBLE_STATE_SPREAD;
		descOp.setVisibility(View.GONE);
		flag = false;
		requestLayout();
	}

	public void setMovementMethod(MovementMethod me) {
		desc.setMovementMethod(me);
	}

	public float getTextSize() {
		return desc.getTextSize();
	}

	@Override
	public void onClick(View v) {
		flag = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// flag limits the check to once per request, because the runnable's own changes cause
		// further layouts.
		if (!flag) {
			flag = true;
			if (isInEditMode())
				return;
			if (desc.getLineCount() <= mDefaultMaxLine) {
				mState = COLLAPSIBLE_STATE_NONE;
				descOp.setVisibility(View.GONE);
			} else {
				// Posted so that changing the line cap and label happens after this layout pass
				// ends and then asks for a new layout.
				post(innerRunnable);
			}
		}
	}
}
