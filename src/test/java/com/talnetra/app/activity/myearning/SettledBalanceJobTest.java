/*
 * Tests the settlement bill against a shared shop server. A helper signs in, opens the earnings
 * screen, taps through to the bill, sets the start and end dates and submits, then returns the
 * settlement list for each test to check. The list has header views, so counts are read from the
 * wrapped adapter and row positions are offset by the header count. With the dates reversed, a
 * toast appears and the list stays empty.
 */
package com.talnetra.app.activity.myearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.view.uview.DateSelector;

import stubs.server.ShopServer;

/**
 * The settlement bill (结算单 on my earnings) lists the month's settlements; one opens on the
 * earnings it paid. Days that end before they start ask nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SettledBalanceJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /**
     * Each call signs in again and builds a fresh earnings screen, so no test uses another's
     * screens; the list it returns may still be empty, because rows arrive after the submit click.
     */
    private static ListView settlementsOf(String start, String end) throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        MyEarningActivity earnings = StartApp.open(MyEarningActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEarningActivity.class));
        earnings.findViewById(R.id.btnSettlementBill).performClick();
        ChooseIncomeOrPayOffActivity bill = (ChooseIncomeOrPayOffActivity) StartApp.open(StartApp.nextScreen());
        ((DateSelector) bill.findViewById(R.id.selector_start)).setSelectDate(start);
        ((DateSelector) bill.findViewById(R.id.selector_end)).setSelectDate(end);
        // Both dates are set before this click, which starts the query.
        bill.findViewById(R.id.profit_date_select).performClick();
        return bill.findViewById(R.id.lvBalance);
    }

    @Test
    public void settlementBillOpensASettlementsEarnings() throws Exception {
        ListView rows = settlementsOf("2026-11-01", "2026-12-31");
        // December's head and its one settlement
        assertTrue(StartApp.runUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2, 20_000));
        // One past the headers skips December's heading row and lands on the settlement under it;
        // the same value is passed as both position and id.
        int settlement = rows.getHeaderViewsCount() + 1;
        // A row view built by the adapter goes with the click, unlike the null view used
        // elsewhere.
        rows.performItemClick(rows.getAdapter().getView(settlement, null, rows), settlement, settlement);

        SettleBalanceDetail detail = (SettleBalanceDetail) StartApp.open(StartApp.nextScreen());
        assertEquals("JS2026120001", ((TextView) detail.findViewById(R.id.tv_settlement_detail_code)).getText().toString());
        ListView paid = detail.findViewById(R.id.lv_payoff_detail);
        // the November earning it paid out
        assertTrue(StartApp.runUntil(() -> paid.getAdapter().getCount() == 1, 20_000));
        // The row is built straight from the adapter, so the check does not depend on it being
        // laid out on screen.
        TextView product = paid.getAdapter().getView(0, null, paid).findViewById(R.id.tv_product_name);
        assertEquals("北岸 羊毛大衣", product.getText().toString());
    }

    @Test
    public void aSettlementRowShowsItsTimeAsADate() throws Exception {
        ListView rows = settlementsOf("2026-11-01", "2026-12-31");
        assertTrue(StartApp.runUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2, 20_000));
        int settlement = rows.getHeaderViewsCount() + 1;
        // The row built after the headers and December's heading holds the settlement whose time
        // is checked.
        TextView time = rows.getAdapter().getView(settlement, null, rows).findViewById(R.id.tv_time);
        // the stand-in's 2026-12-01 10:00:00 (+08:00), in this machine's zone
        assertEquals(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(
                java.time.ZonedDateTime.parse("2026-12-01T10:00:00+08:00").withZoneSameInstant(java.time.ZoneId.systemDefault())),
                time.getText().toString());
    }

    @Test
    public void daysEndingBeforeTheyStartAskNothing() throws Exception {
        // Clears toasts left by earlier tests, so the latest toast can only be this query's.
        ShadowToast.reset();
        ListView rows = settlementsOf("2026-12-31", "2026-11-01");
        assertEquals("起始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
        // Waits the full period on a condition that never holds, giving any request time to
        // finish; an empty list afterwards shows that no rows were loaded.
        StartApp.runUntil(() -> false, 1_000);
        assertEquals(0, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
    }
}
