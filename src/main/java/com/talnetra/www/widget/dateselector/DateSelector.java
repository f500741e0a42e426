/*
 * Lets the parent date selector be used under this package's name; both constructors pass straight
 * through, so it behaves exactly as the parent.
 */
package com.talnetra.www.widget.dateselector;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 收支明细页的日期选择框；与 com.talnetra.app.view.uview.DateSelector 是同一控件。
 */
public class DateSelector extends com.talnetra.app.view.uview.DateSelector {

	public DateSelector(Context context) {
		super(context);
	}

	public DateSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
