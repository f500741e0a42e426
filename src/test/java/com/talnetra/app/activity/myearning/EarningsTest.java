/*
 * Both tests sign in and open my earnings directly, then tap the earnings bill to reach the date
 * chooser. They set a start and an end date and tap profit_date_select to query. They count rows
 * in the wrapped adapter, so header and footer views are not counted. That count is one month head
 * for each month plus one row for each income. The second test first adds an October earning to
 * the store, then sets the end date through the DatePickerDialog instead of setSelectDate.
 */
package com.talnetra.app.activity.myearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.view.uview.DateSelector;

import stubs.server.ShopServer;

/** The earnings bill (收益单 on my earnings) lists the income of the chosen days, month by month. */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    /**
     * One server for the class: started before the first test and stopped after the last.
     */
    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @Test
    public void earningsBillListsTheIncomeOfTheChosenDays() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        MyEarningActivity earnings = StartApp.open(MyEarningActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEarningActivity.class));
        earnings.findViewById(R.id.btnEarningsBill).performClick();
        // The cast checks that the earnings bill opens ChooseIncomeOrPayOffActivity.
        ChooseIncomeOrPayOffActivity bill = (ChooseIncomeOrPayOffActivity) StartApp.open(StartApp.nextScreen());
        // the days the user picks
        ((DateSelector) bill.findViewById(R.id.selector_start)).setSelectDate("2026-11-01");
        ((DateSelector) bill.findViewById(R.id.selector_end)).setSelectDate("2026-12-31");
        // Sends the query for the dates set above.
        bill.findViewById(R.id.profit_date_select).performClick();
        ListView rows = bill.findViewById(R.id.lvBalance);
        // December and November, each a month head and its one income
        assertTrue(StartApp.runUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 4, 20_000));
    }

    @Test
    public void anOctoberDayPickedInTheCalendarListsItsIncome() throws Exception {
        // Adds one October income for user 1002, which is the seller signed in below, so October
        // holds one head row and one income row.
        shop.store().add("earnings", new Gson().fromJson("{\"id\":\"E31\",\"user_id\":\"1002\",\"amount\":18.5,"
                + "\"time\":\"2026-10-18 15:00:00\",\"order_no\":\"NO4031\",\"lines\":[{\"barcode\":\"P10101M\",\"num\":\"1\"}]}", JsonObject.class));
        StartApp.signIn("13800000002", "pass5678");
        MyEarningActivity earnings = StartApp.open(MyEarningActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEarningActivity.class));
        earnings.findViewById(R.id.btnEarningsBill).performClick();
        ChooseIncomeOrPayOffActivity bill = (ChooseIncomeOrPayOffActivity) StartApp.open(StartApp.nextScreen());
        ((DateSelector) bill.findViewById(R.id.selector_start)).setSelectDate("2026-10-01");
        // the last day is picked in the calendar: October 31st (month 9 counted from 0)
        DateSelector end = bill.findViewById(R.id.selector_end);
        // Tapping the selector's icon opens the date picker, which is then fetched as the latest
        // dialog.
        end.findViewById(R.id.iv_date_picker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 9, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait's result is ignored; the assertion that follows checks the picked date
        // directly.
        StartApp.runUntil(() -> !picker.isShowing(), 2_000);
        // The picker writes the date into the selector's field as yyyy-MM-dd, so 2026, 9, 31
        // becomes 2026-10-31.
        assertEquals("2026-10-31", ((EditText) end.findViewById(R.id.et_select_date)).getText().toString());
        bill.findViewById(R.id.profit_date_select).performClick();
        ListView rows = bill.findViewById(R.id.lvBalance);
        // October's head and its one income
        assertTrue(StartApp.runUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2, 20_000));
    }
}
