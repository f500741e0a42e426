/*
 * Builder subclass that keeps the parent's pickers, buttons and result format, and changes only
 * the title resource it passes up.
 */
package com.talnetra.www.dialog.sns;

import android.content.Context;

import com.talnetra.www.R;

/**
 * sns投票：选择截止时间的dialog；与 SnsWillDateDialog 同样选日期和时间，只是标题不同。
 */
public class SnsFinishDateDialog extends SnsWillDateDialog {

	public SnsFinishDateDialog(Context context) {
		super(context, R.string.titile_finish_date);
	}
}
