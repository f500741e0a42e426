/*
 * A compound input view that inflates the date_selector layout, adds it as its only child, and
 * pairs an edit field with a picker icon. Tapping the icon opens a DatePickerDialog seeded from
 * the last chosen date. The chosen date is written as a zero-padded year-month-day string into
 * selectDate and the field. Focusing the field hides the soft keyboard, so text is meant to come
 * from the dialog.
 */
package com.talnetra.www.designer.view.date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.www.R;

public class DateSelector extends LinearLayout {
	private EditText et_select_date;
	private ImageView datepricker;
	/**
	 * Set by the dialog's listener or by setSelectDate; setSelectDate changes neither the field's
	 * text nor the date the dialog opens on.
	 */
	private String selectDate;
	private int timeFlag;
	private Context context;


	public String getSelectDate() {
		return selectDate;
	}

	public void setSelectDate(String selectDate) {
		this.selectDate = selectDate;
	}

	public DateSelector(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public DateSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public DateSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public void initView(Context context) {
		// The layout is inflated without a parent and then added with addView, so its root's own
		// layout params from the XML are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.date_selector, null);
		et_select_date = (EditText) view.findViewById(R.id.et_select_date);
		et_select_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				timeFlag = 0;
			}
		});

		// Hiding the keyboard on focus gain keeps the soft keyboard from covering the field when
		// it is tapped.
		et_select_date.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasfocus) {
				if(hasfocus){
					timeFlag = 0;
					hideIM(view);
				}
			}
		});

		datepricker = (ImageView) view.findViewById(R.id.iv_date_picker);
		datepricker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The clicked view's id picks the dialog; only iv_date_picker maps to one, and any
				// other id gives null, which the check below skips.
				Dialog dialog = onCreateDialog(arg0.getId());
				if (dialog != null) {
					dialog.show();
				}
			}
		});
		addView(view);
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case R.id.iv_date_picker:
			// mYear, mMonth and mDay start at 0 until a date is first set, so the first dialog
			// opens on that initial value; a month once set is one-based and is shifted back here.
			dialog = new DatePickerDialog(context, mDateSetListener, mYear,
					Math.max(mMonth - 1, 0), mDay);
			break;

		default:
			break;
		}
		return dialog;
	}

	/**
	 * Hold the last date chosen in the dialog, with the month one-based.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			String mm;
			// The picker's month is zero-based: March arrives as 2, is stored as 3 and padded to
			// "03"; November arrives as 10 and gives "11".
			if (monthOfYear < 9) {
				mMonth = monthOfYear + 1;
				mm = "0" + mMonth;
			} else {
				mMonth = monthOfYear + 1;
				mm = String.valueOf(mMonth);
			}

			String dd;
			// A day of 5 becomes "05" and 12 stays "12", so year Y, month 2 and day 5 give
			// "Y-03-05".
			if (dayOfMonth <= 9) {
				mDay = dayOfMonth;
				dd = "0" + mDay;
			} else {
				mDay = dayOfMonth;
				dd = String.valueOf(mDay);
			}
			mDay = dayOfMonth;
			selectDate = String.valueOf(mYear) + "-" + mm + "-" + dd;

			if (timeFlag == 0) {
				et_select_date.setText(selectDate);
			} else {
				et_select_date.setText(selectDate);
			}
		}
	};

	/**
	 * The keyboard is hidden only while the view has a window token, that is, while it is
	 * attached; any exception from the call is swallowed.
	 */
	private void hideIM(View edt) {
		try {
			InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = edt.getWindowToken();
			if (windowToken != null) {
				im.hideSoftInputFromWindow(windowToken, 0);
			}
		} catch (Exception e) {
		}
	}

}
