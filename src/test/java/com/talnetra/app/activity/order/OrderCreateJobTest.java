/*
 * Tests the checkout reached from the cart against a stub shop server. A shared helper relaunches
 * the app, signs the standard user in anew, resets that user's addresses and cart on the server,
 * and opens the checkout screen the cart itself starts. One test submits the order and follows the
 * WeChat payment, whose answer is a cancel, on to the order list's WaitingPay tab. Another checks
 * that the goods rows carry no after-sales buttons, and a third checks that with no address
 * nothing is submitted.
 */
package com.talnetra.app.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.ShoppingCartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ShopServer;

/** From the cart's checkout, the order is submitted to the user's address and waits for payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderCreateJobTest {

    /**
     * Started once for the class; the helper clears and refills this user's addresses and cart on
     * it before each use, so state left by other tests doesn't reach the checkout.
     */
    static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** The cart's checkout screen for two of P101 black M, the Intent built by the cart itself. */
    static Activity checkout(boolean withAddress) throws Exception {
        // a new process: the WeChat helper is made anew on this application, not on an earlier test's
        java.lang.reflect.Field wx = com.talnetra.app.order.WeChatPayManager.class.getDeclaredField("instance");
        wx.setAccessible(true);
        wx.set(null, null);
        StartApp.launch(60_000); // the splash's configuration names the payment address
        // the user of an earlier test may still be held: sign in anew against this store
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        // The store's record for the signed-in account; the lists read through it are edited in
        // place and the server serves them as they stand.
        JsonObject user = shop.store().userByAccount("13800000001");
        List<JsonObject> addresses = shop.store().addresses(user);
        // Cleared first, so checkout(false) leaves the user with no address at all.
        addresses.clear();
        if (withAddress) {
            JsonObject a = new JsonObject();
            String[][] fields = {{"ID", shop.store().nextId()}, {"UserId", "1001"}, {"NAME", "小凡"}, {"COUNTRY", "中国"},
                    {"PROVINCE", "上海"}, {"CITY", "上海市"}, {"COUNTY", "徐汇区"}, {"ADDRESS", "漕溪北路1号"},
                    {"MOBILENO", "13800000001"}, {"POST_CODE", "200030"}, {"ISDEFAULT", "1"}};
            for (String[] f : fields) {
                a.addProperty(f[0], f[1]);
            }
            addresses.add(a);
        }
        List<JsonObject> cart = shop.store().cart(user);
        // The cart is emptied too, so it holds exactly one line: two of P10101M.
        cart.clear();
        JsonObject line = new JsonObject();
        line.addProperty("id", shop.store().nextId());
        line.addProperty("barcode", "P10101M");
        line.addProperty("qty", 2);
        line.addProperty("cid", "");
        line.addProperty("aid", "0");
        cart.add(line);

        Activity cartScreen = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        assertTrue(StartApp.runUntil(() -> cartScreen.findViewById(R.id.select_toggle).isShown(), 20_000));
        cartScreen.findViewById(R.id.select_toggle).performClick();
        // Two of P10101M come to ￥598 once all lines are selected; checkout is pressed only after
        // that total shows.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(cartScreen).contains("￥598"), 10_000));
        cartScreen.findViewById(R.id.check_out_btn).performClick();
        Activity screen = StartApp.open(StartApp.nextScreen());
        // Returned only once the product name shows, so callers act on a loaded screen.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(screen).contains("安雅 碎花连衣裙"), 10_000));
        return screen;
    }

    @Test
    public void submittedOrderWaitsForPayment() throws Exception {
        Activity screen = checkout(true);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(screen).contains("中国 上海 上海市 徐汇区 漕溪北路1号"), 10_000));

        screen.findViewById(R.id.submitButton).performClick();
        // Waits for any order to exist; the newest is then taken from the end of the list.
        assertTrue(StartApp.runUntil(() -> !shop.store().list("orders").isEmpty(), 20_000));
        JsonObject order = shop.store().list("orders").get(shop.store().list("orders").size() - 1);
        assertEquals("小凡", order.get("receiver").getAsString());
        // The amount must equal the cart's ￥598 total; the 0.001 tolerance absorbs double
        // rounding.
        assertEquals(598.0, order.get("amount").getAsDouble(), 0.001);
        // After the order is made, the server has emptied the cart.
        assertTrue(shop.store().cart(shop.store().userByAccount("13800000001")).isEmpty());

        // the app goes on to pay it with WeChat; WeChat answers on the app's own entry screen: cancelled
        Intent[] answer = new Intent[1];
        // Screens started in between are taken off the queue until the one whose class ends with
        // .wxapi.WXPayEntryActivity; the && keeps a null Intent from being dereferenced.
        assertTrue(StartApp.runUntil(() -> (answer[0] = StartApp.nextScreen()) != null
                && answer[0].getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"), 10_000));
        // Opening the entry screen is what gives the cancel toast and starts the order list
        // checked below.
        StartApp.open(answer[0]);
        assertEquals("您已取消支付", String.valueOf(ShadowToast.getTextOfLatestToast()));
        Intent orders = StartApp.nextScreen();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("WaitingPay", orders.getStringExtra("key_order_state_index"));
        // Still status 0 and not paid: the cancelled payment leaves the order as it was created.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(false, order.get("paid").getAsBoolean());
    }

    @Test
    public void goodsRowsShowNoAfterSalesButtons() throws Exception {
        // checkout(true), so the screen is laid out as for a normal checkout with an address.
        List<String> shown = StartApp.shownTexts(checkout(true));
        assertFalse(shown.contains("售后详情") || shown.contains("申请售后") || shown.contains("联系客服"));
    }

    @Test
    public void noAddressNoOrder() throws Exception {
        // Counted before the helper runs, since the count must stay the same after the submit.
        int before = shop.store().list("orders").size();
        Activity screen = checkout(false);

        screen.findViewById(R.id.submitButton).performClick();
        // No condition can end the wait, so the app runs a full 2 s, giving any request time to
        // reach the server before the count is compared.
        StartApp.runUntil(() -> false, 2_000);
        assertEquals(before, shop.store().list("orders").size());
        // The submit button stays enabled, so the user can add an address and try again.
        assertTrue(screen.findViewById(R.id.submitButton).isEnabled());
    }
}
