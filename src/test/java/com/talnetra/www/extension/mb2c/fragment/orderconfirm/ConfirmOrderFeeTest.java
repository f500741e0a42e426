/*
 * Buys one product directly from its detail screen and checks that the order confirmation adds the
 * delivery fee. The sign-in is set up first. The product's detail loads, a colour and a size are
 * picked in the spec sheet, and the sheet is submitted. The test then opens the confirmation
 * screen that this starts and checks its fee and payable amount against the stub shop server's
 * prices.
 */
package com.talnetra.www.extension.mb2c.fragment.orderconfirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ShopServer;

/** The order confirmation adds the delivery fee to an amount below the one that ships free. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderFeeTest {

    /**
     * Started once for the class and shared by its test.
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

    /** An IM user signed in by an earlier test class stays in the IM settings singletons: each test starts without one. */
    @Before
    public void forgetImUser() {
        // Clears any IM user left behind, since that user would otherwise still count as signed in
        // when this test starts.
        StartApp.forgetImUser();
    }

    @Test
    public void belowFreeShippingTheFeeIsAdded() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        // Both the user id and the logged-in flag are set in the settings, as the buy flow reads
        // them there.
        settings.setString("key_is_login", "1");
        // the cardigan P102 at 199, bought at once from its detail; 299 ships free, else the fee is 10 (store.json)
        Activity detail = StartApp.open(Mb2cActProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "102"));
        // The product's name appearing shows that the detail has loaded, so the buy button is not
        // clicked too early.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("安雅 针织开衫"), 20_000));
        detail.findViewById(R.id.buyTv).performClick();
        // The buy click opens the spec sheet as a dialog, and the test reaches its views through
        // the latest dialog's decor view.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup colours = sheet.findViewById(R.id.productColorLayout);
        // The colours come from the server; the wait is for exactly one option, which is then
        // picked.
        assertTrue(StartApp.runUntil(() -> colours.getChildCount() == 1, 20_000));
        colours.getChildAt(0).performClick();
        ((View) StartApp.withText(sheet, "M").getParent()).performClick();
        sheet.findViewById(R.id.btnSubmit).performClick();

        // A one-element array lets the polling lambda keep the intent it found, because a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 20_000));
        Activity order = StartApp.open(next[0]);
        TextView fee = order.findViewById(R.id.tv_fee);
        // 199 is below the free-shipping amount of 299, so a fee of 10.00 is charged.
        assertTrue(StartApp.runUntil(() -> "¥10.00".contentEquals(fee.getText()), 20_000));
        // The amount payable is 199 plus 10, which is 209.00.
        assertEquals("¥209.00", ((TextView) order.findViewById(R.id.tv_payamount)).getText().toString());
    }
}
