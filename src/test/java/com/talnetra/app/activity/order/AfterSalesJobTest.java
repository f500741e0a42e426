package com.talnetra.app.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** Job 9: the after-sales list shows a refund applied for, and its detail its reason, code and state. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesJobTest {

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
    public void refundListAndDetail() throws Exception {
        // the user of an earlier test may still be held: sign in anew against this store
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        JsonObject order = StoreOrders.add(shop, StoreOrders.PAID);
        JsonObject refund = StoreOrders.refund(shop, order);
        // IntentNavigator.openRefundMoneyGoods
        Activity list = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), RefundMoneyGoodsActivity.class));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains(order.get("orderno").getAsString()), 20_000));
        assertTrue(StartApp.shownTexts(list).contains("退款申请中"));

        OrderListJobTest.withText(list.getWindow().getDecorView(), "售后详情").performClick();
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        assertEquals(ReturnDetailMoneyAndGoodsAct.class.getName(), next[0].getComponent().getClassName());
        Activity detail = StartApp.open(next[0]);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains(refund.get("code").getAsString()), 20_000));
        assertTrue(StartApp.shownTexts(detail).contains("不想要了"));
        assertTrue(StartApp.shownTexts(detail).contains("退款申请中"));
    }
}
