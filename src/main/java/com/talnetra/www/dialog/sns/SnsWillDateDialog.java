/*
 * Builds a dialog holding a date picker and a 24-hour time picker; one shared click listener
 * serves both buttons and hands over the formatted choice only when the positive button is
 * pressed. A caller sets the OnDialogOkListener, then calls create or show as with any
 * AlertDialog.Builder.
 */
package com.talnetra.www.dialog.sns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.talnetra.www.R;
import com.talnetra.www.listener.sns.OnDialogOkListener;

/**
 * sns动态：选择活动开始时间的dialog。确定时把“年-月-日 时:分”（月、日不补零，时、分补两位，
 * 与发布页的默认值同样写法）交给 OnDialogOkListener。
 */
public class SnsWillDateDialog extends AlertDialog.Builder {
	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private OnDialogOkListener onDialogOkListener;
	private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The negative button also lands here but hands nothing over; with no listener set,
			// confirming just closes the dialog.
			if (which == DialogInterface.BUTTON_POSITIVE && onDialogOkListener != null) {
				onDialogOkListener.onDialogOkListener(getSelectedDate());
			}
		}
	};

	public SnsWillDateDialog(Context context) {
		this(context, R.string.titile_will_date);
	}

	/**
	 * Protected so subclasses choose the title; the pickers are bound once here, so the layout
	 * must contain both ids.
	 */
	protected SnsWillDateDialog(Context context, int titleRes) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.sns_select_date_time, null);
		setTitle(context.getString(titleRes));
		setView(view);
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		// getHour returns 0–23, which the %02d hour in getSelectedDate prints as it stands.
		timePicker.setIs24HourView(true);
		setPositiveButton(R.string.dialog_rename_button_ok, listener);
		setNegativeButton(R.string.dialog_rename_button_cancle, listener);
	}

	String getSelectedDate() {
		// getMonth is 0-based, so index 2 prints as 3, and a time of 9:07 prints as 09:07 while
		// month and day stay unpadded.
		return datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth() + " "
				+ String.format("%02d:%02d", timePicker.getHour(), timePicker.getMinute());
	}

	public void setOnDialogOkListener(OnDialogOkListener onDialogOkListener) {
		this.onDialogOkListener = onDialogOkListener;
	}
}
