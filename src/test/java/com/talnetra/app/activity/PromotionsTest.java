/*
 * Opens the red-packets screen for two accounts in turn against one ShopServer. The first account
 * holds one coupon, which is read by building its row from the screen's adapter. The second holds
 * none, so its empty layout must become visible and its adapter must stay empty. openRedPackets
 * starts the screen with a plain intent, the way a signed-in user reaches it.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.app.R;

import stubs.server.ShopServer;

/** My red packets (the my-centre entry) list the coupons the user holds; none shows the empty hint. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    private static MySelfRedPackageActivity openRedPackets() {
        // the page IntentNavigator.openRedPackage opens for a signed-in user
        return StartApp.open(MySelfRedPackageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MySelfRedPackageActivity.class));
    }

    @Test
    public void redPacketsListTheUsersCouponsOrTheEmptyHint() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        MySelfRedPackageActivity mine = openRedPackets();
        // Exactly one coupon is expected: the first account's only coupon on the server, whose
        // name 满299减50 is checked next.
        assertTrue(StartApp.runUntil(() -> mine.couponAdapter.getCount() == 1, 20_000));
        View coupon = mine.couponAdapter.getView(0, null, mine.listView);
        assertEquals("满299减50", ((TextView) coupon.findViewById(R.id.couponNameText)).getText().toString());

        // Signing in as the second account before a fresh screen is opened makes that screen load
        // the other user's coupons.
        StartApp.signIn("13800000002", "pass5678");
        MySelfRedPackageActivity none = openRedPackets();
        assertTrue(StartApp.runUntil(() -> none.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE, 20_000));
        assertEquals(0, none.couponAdapter.getCount());
    }
}
