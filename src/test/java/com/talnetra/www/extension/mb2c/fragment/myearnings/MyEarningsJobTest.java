package com.talnetra.www.extension.mb2c.fragment.myearnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.shop.ShopManagementActivity;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.widget.dateselector.DateSelector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** Job 22: the designer's earnings as the shop management opens them, and their income flow. */
@RunWith(RobolectricTestRunner.class)
public class MyEarningsJobTest {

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
    public void earningsShowTheWalletAndTheIncomeFlow() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        Activity management = StartApp.open(ShopManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopManagementActivity.class).putExtra("userName", "设计师林"));
        management.findViewById(R.id.shop_managerment_my_profit).performClick();
        Activity earnings = StartApp.open(StartApp.nextScreen());
        // the designer 1002 earned 23.90 and 129.90 (store.json) and has cashed nothing
        TextView total = earnings.findViewById(R.id.txtAccumuEarenings);
        assertTrue(StartApp.runUntil(() -> total.getText().length() > 0, 20_000));
        assertEquals("153.80", total.getText().toString());
        assertEquals("153.80", ((TextView) earnings.findViewById(R.id.txtAmountValue)).getText().toString());

        earnings.findViewById(R.id.btnEarningsBill).performClick();
        Activity bill = StartApp.open(StartApp.nextScreen());
        ((DateSelector) bill.findViewById(R.id.selector_start)).setSelectDate("2026-11-01");
        ((DateSelector) bill.findViewById(R.id.selector_end)).setSelectDate("2026-12-31");
        bill.findViewById(R.id.profit_date_select).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(bill).contains("北岸 羊毛大衣"), 20_000));
        assertTrue(StartApp.shownTexts(bill).contains("￥129.90"));
    }
}
