/*
 * Signs in, dispatches banner jump type 19 for activity 2 from the launched main screen, and opens
 * the fan-coupon screen that the jump starts. The test reads the screen's adapter directly. Of its
 * two coupons, C50 is already held, so its receive button is disabled. Clicking C20's button must
 * disable that button and add C20 to the user's coupons on the ShopServer.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.util.BannerJumper;

import stubs.server.ShopServer;

/** An activity's fan-coupon page (the banner jump 19) lists its coupons; the user takes one. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsJobTest {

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
    public void takesAnActivitysCoupon() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // a home banner that jumps to activity 2's coupons
        BannerJumper.dispatchJump(StartApp.launch(60_000), "19", "2");
        ReceiveFanCouponActivity page = (ReceiveFanCouponActivity) StartApp.open(StartApp.nextScreen());
        ListView list = page.listView;
        // C50 (taken already) and C20
        assertTrue(StartApp.runUntil(() -> page.adapter.getCount() == 2, 20_000));
        // The rows are built by calling getView with no recycled view, so they can be checked
        // without the list ever laying them out.
        View c50 = page.adapter.getView(0, null, list);
        View c20 = page.adapter.getView(1, null, list);
        assertEquals("满299减50", ((TextView) c50.findViewById(R.id.activity_vouchers_top_textview)).getText().toString());
        assertFalse(c50.findViewById(R.id.activity_vouchers_button_receive).isEnabled());
        Button take = c20.findViewById(R.id.activity_vouchers_button_receive);
        take.performClick();
        assertTrue(StartApp.runUntil(() -> !take.isEnabled(), 20_000));
        boolean held = false;
        for (JsonObject c : shop.store().coupons(shop.store().userByAccount("13800000001"))) {
            // Accumulating with |= makes held true if any coupon has the code C20, wherever it
            // sits in the list.
            held |= "C20".equals(c.get("code").getAsString());
        }
        assertTrue(held);
    }
}
