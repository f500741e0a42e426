/*
 * Exercises the order detail screen, reached the way a user reaches it. A helper plants an order
 * in a given state for the standard user and opens the order list on the matching tab. It climbs
 * from the view showing the order number up to its ListView row, clicks that row and opens the
 * detail screen the list starts. The tests then follow the detail's buttons: to logistics, to
 * after-sales for a refund or an exchange, to delaying receipt and to deleting, and check each
 * effect on the stub server's store. OrderListJobTest and AfterSalesJobTest helpers do the
 * tapping, the confirming and the following of started screens.
 */
package com.talnetra.app.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.server.ShopServer;

/**
 * From an order's detail, opened from its row in the order list: the logistics of a
 * shipped order, delaying its receipt, deleting a received order, and an exchange applied for.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobTest {

    /**
     * Shared by all tests and kept between them, so each test plants its own order and finds it by
     * its number.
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

    /** A new order of the signed-in user in the state, its detail opened from its row on the state's tab. */
    static Activity detail(JsonObject order, String tab) throws Exception {
        String orderNo = order.get("orderno").getAsString();
        Activity list = OrderListJobTest.orders(tab);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains(orderNo), 20_000));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects every view whose text matches the order number; the first one
        // found is used.
        list.getWindow().getDecorView().findViewsWithText(found, orderNo, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs parents until the view is a direct child of the ListView, the row itself, because
        // performItemClick needs that row view and its position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView rows = (ListView) row.getParent();
        // Runs the list's item-click handling for the row without any touch events; the id 0 is
        // passed as is.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        Activity detail = StartApp.open(next[0]);
        // The detail loads from the server; it is ready once it shows the order number.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains(orderNo), 20_000));
        return detail;
    }

    /**
     * Drops any stored UserVo from an earlier test, signs the standard user in anew and plants an
     * order in the given state with StoreOrders.add, returning that order.
     */
    static JsonObject signedInWith(int state) throws Exception {
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        return StoreOrders.add(shop, state);
    }

    @Test
    public void logisticsOfAShippedOrder() throws Exception {
        JsonObject order = signedInWith(StoreOrders.SHIPPED);
        Activity detail = detail(order, "WaitingConfirm");

        // follow is given the 查看物流 view and returns the screen it leads to, which must be
        // OrderLogisticsActivity.
        Activity logistics = AfterSalesJobTest.follow(StartApp.withText(detail.getWindow().getDecorView(), "查看物流"));
        assertTrue(logistics instanceof OrderLogisticsActivity);
        // The logistics screen shows the waybill as 运单号： followed by the order's express number.
        String number = "运单号：" + order.get("expressNo").getAsString();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(logistics).contains(number), 20_000));
        // The shipped line joins the name of the first entry in the store's express list and the
        // express number with a space.
        assertTrue(StartApp.shownTexts(logistics).contains("已发货：" + shop.store().list("express").get(0).get("name").getAsString()
                + " " + order.get("expressNo").getAsString()));
    }

    @Test
    public void refundTheMoneyOfAnAuditedOrderNotShipped() throws Exception {
        JsonObject order = signedInWith(StoreOrders.AUDITED);
        Activity detail = detail(order, "WaitingSend");
        // The after-sales button appears only once the detail has loaded, hence the wait before it
        // is used.
        assertTrue(StartApp.runUntil(() -> StartApp.withText(detail.getWindow().getDecorView(), "申请售后") != null, 20_000));
        // An audited order not yet shipped shows 未出仓 on its detail.
        assertTrue(StartApp.shownTexts(detail).contains("未出仓"));
        Activity choice = AfterSalesJobTest.follow(StartApp.withText(detail.getWindow().getDecorView(), "申请售后"));
        assertTrue(StartApp.shownTexts(choice).contains("申请退款"));
        // The refund entry on the choice screen leads to a form titled 申请退款.
        Activity form = AfterSalesJobTest.follow(choice.findViewById(R.id.refundlayout));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(form).contains("申请退款"), 10_000));
    }

    @Test
    public void delayTheReceiptOnce() throws Exception {
        JsonObject order = signedInWith(StoreOrders.SHIPPED);
        Activity detail = detail(order, "WaitingConfirm");
        assertTrue(StartApp.runUntil(() -> StartApp.withText(detail.getWindow().getDecorView(), "延长收货") != null, 10_000));

        // Delaying asks for confirmation; 确定 is the dialog's yes here.
        OrderListJobTest.tapAndConfirm(detail, "延长收货", "确定");
        assertTrue(StartApp.runUntil(() -> order.get("delayed").getAsBoolean(), 10_000));
        // Delaying only sets the delayed flag; the status stays SHIPPED.
        assertEquals(StoreOrders.SHIPPED, order.get("status").getAsInt());
    }

    @Test
    public void deleteAReceivedOrder() throws Exception {
        JsonObject order = signedInWith(StoreOrders.RECEIVED);
        Activity detail = detail(order, "WaitingJudge");

        OrderListJobTest.tapAndConfirm(detail, "删除订单", "确定");
        // Deleted once the store no longer finds an order with this id.
        assertTrue(StartApp.runUntil(() -> shop.store().find("orders", "id", order.get("id").getAsString()) == null, 10_000));
    }

    @Test
    public void applyForAnExchangeAndCancelIt() throws Exception {
        JsonObject order = signedInWith(StoreOrders.RECEIVED);
        Activity detail = detail(order, "WaitingJudge");
        assertTrue(StartApp.runUntil(() -> StartApp.withText(detail.getWindow().getDecorView(), "申请售后") != null, 20_000));
        Activity choice = AfterSalesJobTest.follow(StartApp.withText(detail.getWindow().getDecorView(), "申请售后"));
        Activity exchange = AfterSalesJobTest.follow(choice.findViewById(R.id.exchangelayout));
        // Forms counted before applying, so the new exchange form is read at that index.
        int forms = shop.store().list("returns").size();

        StartApp.withText(exchange.getWindow().getDecorView(), "申请换货").performClick();
        assertTrue(StartApp.runUntil(() -> shop.store().list("returns").size() == forms + 1, 10_000));
        JsonObject form = shop.store().list("returns").get(forms);
        // The form's type is stored as 3, and its barcode and orderId tie it to this order's
        // P10101M line.
        assertEquals("3", form.get("type").getAsString());
        assertEquals("P10101M", form.get("barcode").getAsString());
        assertEquals(order.get("id").getAsString(), form.get("orderId").getAsString());

        // the same button now cancels the exchange it applied for
        assertTrue(StartApp.runUntil(() -> StartApp.withText(exchange.getWindow().getDecorView(), "取消换货") != null, 5_000));
        // Cancelling asks for confirmation like the other actions, so the shared helper taps the
        // button and the dialog's 确定.
        OrderListJobTest.tapAndConfirm(exchange, "取消换货", "确定");
        // Polled on the form object read from the store until its state becomes -1.
        assertTrue(StartApp.runUntil(() -> "-1".equals(form.get("state").getAsString()), 10_000));
    }
}
