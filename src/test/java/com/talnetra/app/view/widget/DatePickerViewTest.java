/*
 * Checks DatePickerView over years 1950 to 2026. The day wheel's count follows the chosen month
 * and year, a day past the new month's end becomes its last day, and a start date outside the
 * range or null is moved in.
 */
package com.talnetra.app.view.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {

    @Test
    public void daysFollowTheMonthAndADayPastTheEndBecomesTheLast() {
        Context context = RuntimeEnvironment.getApplication();
        DatePickerView picker = new DatePickerView(context, 1950, 2026, "2000-01-31");
        assertEquals("2000-01-31", picker.getSelectedDate());
        assertEquals(31, picker.dayWheel.getViewAdapter().getItemsCount());

        // Month index 1 is February; 2000 is a leap year, so 29 days, and the 31st becomes the
        // 29th.
        picker.monthWheel.setCurrentItem(1);
        assertEquals(29, picker.dayWheel.getViewAdapter().getItemsCount());
        assertEquals("2000-02-29", picker.getSelectedDate());

        // Year indexes count from 1950, so 2001 is index 51; it is not a leap year, so February
        // has 28 days.
        picker.yearWheel.setCurrentItem(2001 - 1950);
        assertEquals(28, picker.dayWheel.getViewAdapter().getItemsCount());
        assertEquals("2001-02-28", picker.getSelectedDate());
    }

    @Test
    public void aYearOutsideTheRangeStartsAtItsNearestEnd() {
        Context context = RuntimeEnvironment.getApplication();
        // 1900 is below the range, so the year becomes 1950 while the month and day are kept.
        assertEquals("1950-06-15", new DatePickerView(context, 1950, 2026, "1900-06-15").getSelectedDate());
        // With no date, the picker starts at the first day of the lowest year.
        assertEquals("1950-01-01", new DatePickerView(context, 1950, 2026, null).getSelectedDate());
    }
}
