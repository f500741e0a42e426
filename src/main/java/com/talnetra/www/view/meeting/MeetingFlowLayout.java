/*
 * Forwards the standard constructors and adds one refresh call for the member avatars.
 */
package com.talnetra.www.view.meeting;

import android.content.Context;
import android.util.AttributeSet;

import com.talnetra.app.view.extend.linear.AutoViewLineLinearLayout;

/**
 * 会议成员的头像按行排开，一行放不下换到下一行（排版由 AutoViewLineLinearLayout 做）。
 */
public class MeetingFlowLayout extends AutoViewLineLinearLayout {

	public MeetingFlowLayout(Context context) {
		super(context);
	}

	public MeetingFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 成员头像有变（加入、离开、发言状态）时重新排版。 */
	public void notifyDataSetChanged() {
		// requestLayout re-measures and re-places the avatars into lines; invalidate redraws them.
		requestLayout();
		invalidate();
	}
}
