package com.talnetra.app.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

/** Job 10: a received order is appraised from the orders to appraise; the comment joins the product's. */
@RunWith(RobolectricTestRunner.class)
public class OrderAppraiseJobTest {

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
    public void appraiseAReceivedOrder() throws Exception {
        // the user of an earlier test may still be held: sign in anew against this store
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        JsonObject order = StoreOrders.add(shop, StoreOrders.RECEIVED);
        int comments = shop.store().list("comments").size();
        Activity list = OrderListJobTest.orders("WaitingJudge");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains(order.get("orderno").getAsString()), 20_000));

        StartApp.withText(list.getWindow().getDecorView(), "评价").performClick();
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        assertEquals(OrderAppraiseActivity.class.getName(), next[0].getComponent().getClassName());
        Activity appraise = StartApp.open(next[0]);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(appraise).contains("安雅 碎花连衣裙"), 20_000));

        appraise.findViewById(R.id.appraise_submit).performClick();
        assertTrue(StartApp.runUntil(() -> order.get("judged").getAsBoolean(), 20_000));
        JsonObject comment = shop.store().list("comments").get(comments);
        assertEquals("P101", comment.get("product").getAsString());
        assertEquals("5", comment.get("score").getAsString());
        assertEquals("有范品质,值得推荐!", comment.get("info").getAsString());
    }
}
