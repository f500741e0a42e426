/*
 * A vertical LinearLayout that always holds one full-width, centred inner LinearLayout, which
 * callers fill through getTextView. init stores an index that getIndex reads back.
 * setTabBackgroundResource sets this outer view's background, not the inner child's.
 */
package com.talnetra.www.designer.view.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class LogestView extends LinearLayout {
	private LinearLayout mTextView;
	private int mIndex;
	private Context mContext;

	public LogestView(Context context) {
		this(context, null);
	}

	public LogestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		mTextView = new LinearLayout(context);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		mTextView.setFocusable(true);
		mTextView.setPadding(10, 0, 10, 0);
		addView(mTextView);
	}

	public void init(int index) {
		mIndex = index;
	}

	public int getIndex(){
		return mIndex;
	}

	public LinearLayout getTextView() {
		return mTextView;
	}

	public void setTabBackgroundResource(int resid) {
		setBackgroundResource(resid);
	}	

}
