/*
 * Three WheelViews backed by NumberAdapters, each placed at index = value − first value. The
 * constructor parses and clamps the starting date. Moving the year or month wheel calls
 * onWheelChanged, which works out the new month length, resizes the day adapter and pulls the day
 * back into range. The getters turn wheel indexes back into values, and getSelectedDate formats
 * them.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnetra.app.view.wheel.OnWheelChangedListener;
import com.talnetra.app.view.wheel.WheelView;
import com.talnetra.app.view.wheel.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日三个滚轮的日期选择，年份在 minYear..maxYear 之间，日数随年月变化（闰年二月 29 天）。
 * 初始日期与 getSelectedDate 的格式都是 yyyy-MM-dd。
 */
public class DatePickerView extends LinearLayout implements OnWheelChangedListener {

    private final int minYear;
    private final int maxYear;
    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;
    private final NumberAdapter dayAdapter;

    public DatePickerView(Context context, int minYear, int maxYear, String date) {
        super(context);
        this.minYear = minYear;
        // A maxYear below minYear is raised to it, so the year wheel has at least one item.
        this.maxYear = Math.max(minYear, maxYear);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        int year = minYear;
        int month = 1;
        int day = 1;
        if (date != null) {
            // "2020-2-30" gives 2020, 2 and 30, and the day is later clamped to 29. When a part
            // fails to parse, the parts read before it are kept: "2020-x-5" gives 2020-01-01.
            String[] parts = date.trim().split("-");
            try {
                if (parts.length > 0) year = Integer.parseInt(parts[0].trim());
                if (parts.length > 1) month = Integer.parseInt(parts[1].trim());
                if (parts.length > 2) day = Integer.parseInt(parts[2].trim());
            } catch (NumberFormatException e) {
                // keep what was read
            }
        }
        // With 1950..2030, a year of 2040 becomes 2030, at wheel index 80.
        year = Math.max(this.minYear, Math.min(this.maxYear, year));
        month = Math.max(1, Math.min(12, month));

        yearWheel = addWheel(new NumberAdapter(context, this.minYear, this.maxYear, "%d"), year - this.minYear);
        monthWheel = addWheel(new NumberAdapter(context, 1, 12, "%02d"), month - 1);
        // Kept in a field because later only its max changes.
        dayAdapter = new NumberAdapter(context, 1, daysOf(year, month), "%02d");
        day = Math.max(1, Math.min(dayAdapter.max, day));
        dayWheel = addWheel(dayAdapter, day - 1);
        // The day wheel has no listener, since changing the day never affects the other wheels.
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
    }

    private WheelView addWheel(NumberAdapter adapter, int current) {
        WheelView wheel = new WheelView(getContext());
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(5);
        wheel.setCurrentItem(current);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows or hides the year, month and day wheels. */
    public void setColumnsVisible(boolean year, boolean month, boolean day) {
        yearWheel.setVisibility(year ? VISIBLE : GONE);
        monthWheel.setVisibility(month ? VISIBLE : GONE);
        dayWheel.setVisibility(day ? VISIBLE : GONE);
    }

    public int getYear() {
        return minYear + yearWheel.getCurrentItem();
    }

    public int getMonth() {
        return 1 + monthWheel.getCurrentItem();
    }

    public int getDay() {
        return 1 + dayWheel.getCurrentItem();
    }

    /** The chosen date, yyyy-MM-dd. */
    public String getSelectedDate() {
        // %04d pads the year, so year 5 is written as 0005.
        return String.format(Locale.US, "%04d-%02d-%02d", getYear(), getMonth(), getDay());
    }

    static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so only year, month and day 1 count. The month is shifted
        // to 0-based for Calendar. getActualMaximum gives 29 for February 2024 and 28 for February
        // 2023.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** A new year or month changes the number of days; a day past the new end becomes the last. */
    @Override
    public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
        int days = daysOf(getYear(), getMonth());
        // Works only when the month length really changes. The day is read before the resize:
        // moving from 31 January to February 2023 gives min(31, 28) = 28, index 27.
        if (days != dayAdapter.max) {
            int day = Math.min(getDay(), days);
            dayAdapter.setMax(days);
            dayWheel.setCurrentItem(day - 1);
            dayWheel.invalidateWheel(true);
        }
    }

    /**
     * Items run from min to max. Index i shows min + i in the given format. max is package-visible
     * so the picker can clamp the day against it.
     */
    static class NumberAdapter extends AbstractWheelTextAdapter {
        private final int min;
        int max;
        private final String format;

        NumberAdapter(Context context, int min, int max, String format) {
            super(context);
            this.min = min;
            this.max = max;
            this.format = format;
        }

        void setMax(int max) {
            this.max = max;
            // Tells the registered observers that the item count has changed.
            notifyDataChangedEvent();
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.format(Locale.US, format, min + index);
        }
    }
}
