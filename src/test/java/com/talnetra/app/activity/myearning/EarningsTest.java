package com.talnetra.app.activity.myearning;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.view.uview.DateSelector;

import stubs.server.ShopServer;

/** Job 16: the earnings bill (收益单 on my earnings) lists the income of the chosen days, month by month. */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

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
        // Opened straight from an Intent, without launch; only the signed-in user is needed.
        MyEarningActivity earnings = StartApp.open(MyEarningActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEarningActivity.class));
        earnings.findViewById(R.id.btnEarningsBill).performClick();
        // The cast fails here if the bill button starts any other screen.
        ChooseIncomeOrPayOffActivity bill = (ChooseIncomeOrPayOffActivity) StartApp.open(StartApp.nextScreen());
        // the days the user picks
        ((DateSelector) bill.findViewById(R.id.selector_start)).setSelectDate("2026-11-01");
        ((DateSelector) bill.findViewById(R.id.selector_end)).setSelectDate("2026-12-31");
        // The dates are set first because this tap sends the query with whatever the selectors
        // hold.
        bill.findViewById(R.id.profit_date_select).performClick();
        // The list carries header views, so its adapter is a HeaderViewListAdapter. Counting the
        // wrapped adapter leaves the headers out of the 4.
        ListView rows = bill.findViewById(R.id.lvBalance);
        // December and November, each a month head and its one income
        assertTrue(StartApp.runUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 4, 20_000));
    }
}
