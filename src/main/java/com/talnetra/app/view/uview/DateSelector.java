/*
 * Shows a date field and a calendar icon. Tapping either one hides the soft keyboard, drops the
 * field's focus and cursor, and opens a DatePickerDialog seeded from mYear, mMonth and mDay. The
 * picked date is written into the field as year-MM-dd and kept in selectDate for getSelectDate.
 * The three fields start at today's date and then keep the last pick. mMonth is stored 0-based at
 * first and 1-based after a pick, and onCreateDialog converts it back.
 */
package com.talnetra.app.view.uview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.www.R;

import java.util.Calendar;

@SuppressLint("NewApi")
public class DateSelector extends LinearLayout {

    private int mYear;
    private int mMonth;
    private int mDay;
    private EditText et_select_date;
    private ImageView datepricker;
    private int timeFlag;
    private String selectDate;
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

    public DateSelector(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    @SuppressWarnings("deprecation")
    public void initView(Context context) {

        // Inflated without a parent and then added with addView, so the child gets this
        // LinearLayout's default layout parameters rather than those of the layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.date_selector, null);

        et_select_date = (EditText) view.findViewById(R.id.et_select_date);
        // Shows the cursor again when the field regains focus after a click has hidden it.
        et_select_date.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    et_select_date.setCursorVisible(true);
                }
            }
        });

        // Seeds the picker with the current date in the default time zone.
        long time = System.currentTimeMillis();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        et_select_date.setOnClickListener(dateClickListener);

        datepricker = (ImageView) view.findViewById(R.id.iv_date_picker);
        datepricker.setOnClickListener(dateClickListener);
        addView(view);
    }

    private OnClickListener dateClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Focus is cleared and the keyboard hidden before the dialog opens, so the keyboard is
            // not left up behind it.
            hideIM(v);
            et_select_date.clearFocus();
            et_select_date.setCursorVisible(false);
            onCreateDialog(0).show();
        }
    };

    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // After a pick, mMonth holds the 1-based month, so it is lowered to the 0-based
                // month the dialog expects: March, stored as 3, reopens as 2. A stored 0 is left
                // as 0.
                if (!TextUtils.isEmpty(selectDate)) {
                    mMonth = (mMonth == 0) ? (mMonth) : (mMonth - 1);
                }
                DatePickerDialog picker = new DatePickerDialog(context, mDateSetListener, mYear, mMonth, mDay);
                picker.setCancelable(true);
                picker.setCanceledOnTouchOutside(false);
                return picker;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            String mm;
            String dd;
            // monthOfYear is 0-based, so months test < 9 while days test <= 9: month 8 becomes
            // "09", month 9 becomes "10", and day 9 becomes "09".
            if (monthOfYear < 9) {
                mMonth = monthOfYear + 1;
                mm = "0" + mMonth;
            } else {
                mMonth = monthOfYear + 1;
                mm = String.valueOf(mMonth);
            }
            if (dayOfMonth <= 9) {
                mDay = dayOfMonth;
                dd = "0" + mDay;
            } else {
                mDay = dayOfMonth;
                dd = String.valueOf(mDay);
            }

            mDay = dayOfMonth;
            // For monthOfYear 2 and day 5 the text ends in "-03-05"; the year is written unpadded.
            selectDate = String.valueOf(mYear) + "-" + mm + "-" + dd;

            et_select_date.setText(selectDate);
        }
    };


    /**
     * Hides the keyboard only when the view is attached to a window; any exception from the
     * service lookup is swallowed.
     */
    private void hideIM(View edt) {
        try {
            InputMethodManager im = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = edt.getWindowToken();
            if (windowToken != null) {
                im.hideSoftInputFromWindow(windowToken, 0);
            }

        } catch (Exception e) {
        }
    }
}
