package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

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
        View c50 = page.adapter.getView(0, null, list);
        View c20 = page.adapter.getView(1, null, list);
        assertEquals("满299减50", ((TextView) c50.findViewById(R.id.activity_vouchers_top_textview)).getText().toString());
        assertFalse(c50.findViewById(R.id.activity_vouchers_button_receive).isEnabled());
        Button take = c20.findViewById(R.id.activity_vouchers_button_receive);
        take.performClick();
        assertTrue(StartApp.runUntil(() -> !take.isEnabled(), 20_000));
        boolean held = false;
        for (JsonObject c : shop.store().coupons(shop.store().userByAccount("13800000001"))) {
            held |= "C20".equals(c.get("code").getAsString());
        }
        assertTrue(held);
    }

    /** Products enough for two pages of the all-shop coupon C50 (the stand-in comes back with its seed store, so they are put in again). */
    private static void addShirts() {
        for (int i = 0; i < 34; i++) {
            JsonObject shirt = shop.store().find("products", "id", "104").deepCopy();
            shirt.addProperty("id", String.valueOf(500 + i));
            shirt.addProperty("code", "P" + (500 + i));
            shirt.addProperty("name", "远山 衬衫" + i);
            shop.store().add("products", shirt);
        }
    }

    @Test
    public void aFailedLoadMoreOfACouponsProductsAsksForItsPageAgain() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        addShirts();
        // as IntentNavigator.openCouponProducts opens it
        CouponProductActivity products = StartApp.open(CouponProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponProductActivity.class).putExtra("couponCode", "C50"));
        assertTrue(StartApp.runUntil(() -> products.adapter.getCount() == 20, 10_000));

        // the network drops while the next page is asked for, and is back for the next pull
        StartApp.whileShopIsDown(shop, products::onLoadMore, PromotionsJobTest::addShirts);
        products.onLoadMore();
        assertTrue(StartApp.runUntil(() -> products.adapter.getCount() == 40, 10_000));
    }
}
