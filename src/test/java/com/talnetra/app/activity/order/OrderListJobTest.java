/*
 * Tests the order list screen, OrderActivity, opened on one state's tab through the
 * key_order_state_index extra, against a stub shop server. Each test signs the standard user in
 * anew, plants an order in a state with StoreOrders.add and waits for its number to show. Then it
 * acts on the row: cancelling an unpaid order, paying one with Alipay whose answer is not paid, or
 * confirming receipt of a shipped one after a row tap asks for its detail. The orders and
 * tapAndConfirm helpers are package-visible and shared with the other order job tests.
 */
package com.talnetra.app.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.PayMentToSwitchDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** The orders by state; cancel an order to pay, confirm the receipt of a shipped one. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest {

    /**
     * Shared by all tests and kept between them, so each test finds its own order by its number.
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

    /** The order list on a state's tab, as IntentNavigator.openOrderList opens it. */
    static Activity orders(String state) throws Exception {
        // The state goes into key_order_state_index as a string; the tests use WaitingPay,
        // WaitingSend, WaitingConfirm and WaitingJudge.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        intent.putExtra("key_order_state_index", state);
        return StartApp.open(intent);
    }

    /** Taps the button and the yes of the dialog it raises. */
    static void tapAndConfirm(Activity screen, String button, String yes) throws Exception {
        // The button is found by its text; the raised dialog must be a GeneralDialog already
        // showing the yes text within 5 s, and only then is that text clicked.
        StartApp.withText(screen.getWindow().getDecorView(), button).performClick();
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof GeneralDialog
                && StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), yes) != null, 5_000));
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), yes).performClick();
    }

    @Test
    public void cancelAnOrderToPay() throws Exception {
        // the user of an earlier test may still be held: sign in anew against this store
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        JsonObject order = StoreOrders.add(shop, StoreOrders.UNPAID);
        Activity screen = orders("WaitingPay");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(screen).contains(order.get("orderno").getAsString()), 20_000));
        assertTrue(StartApp.shownTexts(screen).contains("待付款"));

        tapAndConfirm(screen, "取消订单", "确定");
        // Polled until the server's status on the order becomes 8 after the cancel.
        assertTrue(StartApp.runUntil(() -> order.get("status").getAsInt() == 8, 10_000));
    }

    @Test
    public void payAnOrderWithAlipay() throws Exception {
        StartApp.launch(60_000); // the splash's configuration names the Alipay partner and key
        // the user of an earlier test may still be held: sign in anew against this store
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        JsonObject order = StoreOrders.add(shop, StoreOrders.UNPAID);
        Activity screen = orders("WaitingPay");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(screen).contains(order.get("orderno").getAsString()), 20_000));
        // Drops one started screen from the queue, so the nextScreen read after paying is the one
        // the payment starts.
        StartApp.nextScreen();

        StartApp.withText(screen.getWindow().getDecorView(), "去付款").performClick();
        // 去付款 raises the PayMentToSwitchDialog, where the payment method is chosen.
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PayMentToSwitchDialog, 5_000));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // zfb_linear is chosen first, then pay is pressed in the same dialog.
        dialog.findViewById(R.id.zfb_linear).performClick();
        dialog.findViewById(R.id.pay).performClick();
        // Alipay answers not paid (6001): the app's own word and the orders on 待付款 again
        assertTrue(StartApp.runUntil(() -> "您已取消支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10_000));
        // After the not-paid answer the app starts OrderActivity again on the WaitingPay tab.
        Intent again = StartApp.nextScreen();
        assertEquals(OrderActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("WaitingPay", again.getStringExtra("key_order_state_index"));
        // The order stays unpaid on the server.
        assertEquals(false, order.get("paid").getAsBoolean());
    }

    @Test
    public void confirmTheReceiptOfAShippedOrder() throws Exception {
        // the user of an earlier test may still be held: sign in anew against this store
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        JsonObject order = StoreOrders.add(shop, StoreOrders.SHIPPED);
        Activity screen = orders("WaitingConfirm");
        String number = order.get("orderno").getAsString();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(screen).contains(number), 20_000));
        // Drops one started screen from the queue, so the wait below sees only what the row tap
        // starts.
        StartApp.nextScreen();

        // a finger on the row, not on its buttons: the list takes the touch and opens the order
        View row = StartApp.withText(screen.getWindow().getDecorView(), number);
        // Climbs parents until the view is a direct child of an AbsListView, so the tap lands on
        // the row as a whole.
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        StartApp.tap((View) row.getParent(), row);
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        // The detail is only asked for and not opened; the receipt is then confirmed from the list
        // screen itself.
        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());

        // Confirming receipt uses 是 as the dialog's yes, and the status must then reach
        // StoreOrders.RECEIVED.
        tapAndConfirm(screen, "确认收货", "是");
        assertTrue(StartApp.runUntil(() -> order.get("status").getAsInt() == StoreOrders.RECEIVED, 10_000));
    }
}
