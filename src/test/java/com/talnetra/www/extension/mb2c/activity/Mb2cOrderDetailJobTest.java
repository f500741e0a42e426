/*
 * Walks orders through the order list and detail against the stub shop server. It opens an order,
 * tracks its express, confirms receipt, asks for a refund or a return, gives a return's express,
 * and appraises. Each test seeds an order in the shared store under its own id, so rows from other
 * tests never match. detailOf signs in, seeds the order, opens the list and clicks that order's
 * row; chooseReason picks a reason on the screen a form opened. Assertions read both the shown
 * texts and the order, return and comment rows the store keeps.
 */
package com.talnetra.www.extension.mb2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.www.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.ShopServer;

/** The mb2c order list, all states; an order opens its detail, where its express shows and its receipt is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class Mb2cOrderDetailJobTest {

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
        StartApp.forgetImUser();
    }

    @Test
    public void anOrderOfTheListOpensItsDetail() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // The order is seeded as paid with status 1 and one line of one item, with amount 299.0
        // and fee 10.0.
        shop.store().add("orders", new Gson().fromJson("{id:'9101', orderno:'NO9101', userId:'1001', status:1, createDate:'1700000000',"
                + " qty:1, amount:299.0, fee:10.0, discount:0.0, paid:true, judged:false, receiver:'王五', telPhone:'13700000000',"
                + " province:'浙江', city:'杭州市', county:'西湖区', address:'文三路1号', lines:[{barcode:'P10101M', num:'1'}], events:[], delayed:false}",
                JsonObject.class));
        // markShipped runs before the list loads, so the list and the detail already see the order
        // as shipped.
        shop.store().markShipped("9101");
        // as the user centre's 我的订单 opens it (FragmentUserCenter.startOrderActivity)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActMyOrder.class);
        start.putExtra("key_function_show_title", true);
        start.putExtra("key_title", "我的订单");
        // ALL asks the list for orders in every state.
        start.putExtra("key_order_state_index", "ALL");
        ActMyOrder orders = StartApp.open(ActMyOrder.class, start);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(orders.getWindow().getDecorView(), "NO9101") != null, 20_000));

        View row = StartApp.withText(orders.getWindow().getDecorView(), "NO9101");
        // Climbing from the order-number text to the list's direct child gives the row that
        // performItemClick needs.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));

        // Clicking the row fires an intent for the order detail screen.
        Intent detail = StartApp.nextScreen();
        assertEquals(Mb2cActOrderDetail.class.getName(), detail.getComponent().getClassName());
        Mb2cActOrderDetail screen = (Mb2cActOrderDetail) StartApp.open(detail);
        // A short pause lets the detail load the order.
        StartApp.runUntil(() -> false, 500);
        List<String> texts = StartApp.shownTexts(screen);
        assertTrue(texts.contains("王五"));
        // ¥309.00 is the amount 299.0 plus the fee 10.0, with no discount.
        assertTrue(texts.contains("¥309.00"));
        assertTrue(texts.contains("确认收货"));

        // its express and steps
        StartApp.withText(screen.getWindow().getDecorView(), "订单跟踪").performClick();
        Activity logistics = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(logistics).contains("顺丰速运"), 20_000));
        assertTrue(StartApp.shownTexts(logistics).contains("SF9101"));

        // the goods came: the order is received and the detail closes
        StartApp.withText(screen.getWindow().getDecorView(), "确认收货").performClick();
        // The dialog's 确定 sends the receipt, and the detail then finishes.
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(StartApp.runUntil(screen::isFinishing, 20_000));
        // The stored status becomes 6, the status the later tests pass to detailOf for received
        // orders.
        assertEquals(6, shop.store().find("orders", "orderno", "NO9101").get("status").getAsInt());
    }

    /** The detail of our own order of that state, opened from the list as a user opens it. */
    private static Mb2cActOrderDetail detailOf(String id, int status) throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // The id becomes both the order id and its number, NO plus the id, which is the text the
        // row is later found by. The status is spliced in unquoted, as a number.
        shop.store().add("orders", new Gson().fromJson("{id:'" + id + "', orderno:'NO" + id + "', userId:'1001', status:" + status + ","
                + " createDate:'1700000000', qty:1, amount:299.0, fee:10.0, discount:0.0, paid:true, judged:false, receiver:'王五',"
                + " telPhone:'13700000000', province:'浙江', city:'杭州市', county:'西湖区', address:'文三路1号',"
                + " lines:[{barcode:'P10101M', num:'1'}], events:[], delayed:false}", JsonObject.class));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActMyOrder.class);
        start.putExtra("key_order_state_index", "ALL");
        ActMyOrder orders = StartApp.open(ActMyOrder.class, start);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(orders.getWindow().getDecorView(), "NO" + id) != null, 20_000));
        View row = StartApp.withText(orders.getWindow().getDecorView(), "NO" + id);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // Only the row and its position matter to the click here; the id argument is 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Mb2cActOrderDetail detail = (Mb2cActOrderDetail) StartApp.open(StartApp.nextScreen());
        // A short pause lets the detail load before it is returned.
        StartApp.runUntil(() -> false, 500);
        return detail;
    }

    /** Picks the reason of that text on the reason screen the form opened. */
    private static void chooseReason(String reason) throws Exception {
        // The reason screen is the last intent the form fired.
        Activity reasons = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.withText(reasons.getWindow().getDecorView(), reason) != null, 20_000));
        View row = StartApp.withText(reasons.getWindow().getDecorView(), reason);
        // This is the same climb to the list's direct child as in detailOf.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void aPaidOrdersLineAsksForItsMoneyBack() throws Exception {
        // Status 1, a paid order, offers a refund.
        Mb2cActOrderDetail detail = detailOf("9401", 1);
        StartApp.withText(detail.getWindow().getDecorView(), "申请退款").performClick();
        Activity form = StartApp.open(StartApp.nextScreen());
        form.findViewById(R.id.linear_refund_case).performClick();
        chooseReason("拍错了/多拍了");
        // A pause lets the chosen reason come back to the form before it is submitted.
        StartApp.runUntil(() -> false, 200);
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(StartApp.runUntil(form::isFinishing, 20_000));
        JsonObject refund = shop.store().find("returns", "orderno", "NO9401");
        // A refund is stored with type 1; a return, below, is stored with type 2.
        assertEquals("1", refund.get("type").getAsString());
        assertEquals("拍错了/多拍了", refund.get("reason").getAsString());
        // the detail, told, shows the line's refund as applied for, which may be cancelled
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("取消退款"), 20_000));
        // Once the form closes, the detail also shows the refund as in progress.
        assertTrue(StartApp.shownTexts(detail).contains("退款申请中"));
    }

    @Test
    public void aReceivedOrdersLineIsSentBack() throws Exception {
        // Status 6, a received order, offers a return instead of a refund.
        Mb2cActOrderDetail detail = detailOf("9402", 6);
        StartApp.withText(detail.getWindow().getDecorView(), "申请退货").performClick();
        Activity form = StartApp.open(StartApp.nextScreen());
        form.findViewById(R.id.linear_return_case).performClick();
        chooseReason("尺码不合适");
        StartApp.runUntil(() -> false, 200);
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(StartApp.runUntil(form::isFinishing, 20_000));
        JsonObject back = shop.store().find("returns", "orderno", "NO9402");
        assertEquals("2", back.get("type").getAsString());
        assertEquals("尺码不合适", back.get("reason").getAsString());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("取消退货"), 20_000));
    }

    @Test
    public void anApprovedReturnTakesItsExpress() throws Exception {
        // A return already in state 1 is seeded for order 9403 before the detail opens, so the
        // detail offers 等待退货 rather than a new application.
        shop.store().add("returns", new Gson().fromJson("{id:'9413', code:'R9413', userId:'1001', orderId:'9403', orderno:'NO9403',"
                + " type:'2', state:'1', reason:'尺码不合适', remark:'', barcode:'P10101M', num:1, amount:299.0,"
                + " createDate:'2026-12-13 10:00:00', lastModifiedDate:'2026-12-13 10:00:00', events:[]}", JsonObject.class));
        Mb2cActOrderDetail detail = detailOf("9403", 6);
        StartApp.withText(detail.getWindow().getDecorView(), "等待退货").performClick();
        Activity form = StartApp.open(StartApp.nextScreen());
        View edit = form.findViewById(R.id.btn_edit_express);
        // The edit-express button is waited for until it shows.
        assertTrue(StartApp.runUntil(edit::isShown, 20_000));
        edit.performClick();
        Activity express = StartApp.open(StartApp.nextScreen());
        express.findViewById(R.id.linear_choose_express).performClick();
        Activity companies = StartApp.open(StartApp.nextScreen());
        // The companies load into a list, and the row is found and clicked as in chooseReason.
        assertTrue(StartApp.runUntil(() -> StartApp.withText(companies.getWindow().getDecorView(), "圆通速递") != null, 20_000));
        View row = StartApp.withText(companies.getWindow().getDecorView(), "圆通速递");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        ((android.widget.EditText) express.findViewById(R.id.edit_express_no)).setText("YT9413");
        express.findViewById(R.id.btnSubmit).performClick();
        assertTrue(StartApp.runUntil(express::isFinishing, 20_000));
        JsonObject back = shop.store().find("returns", "id", "9413");
        assertEquals("YT9413", back.get("expressNo").getAsString());
        assertEquals("圆通速递", back.get("expressName").getAsString());
        // Giving the express moves the return from state 1 to 2.
        assertEquals("2", back.get("state").getAsString());
    }

    @Test
    public void aReceivedOrderIsAppraised() throws Exception {
        // the IM login keeps the user id (SnsLoadDataManager)
        com.talnetra.www.manager.SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1001");
        Mb2cActOrderDetail detail = detailOf("9102", 6);
        // On this received order, btn_Right opens the appraisal.
        detail.findViewById(R.id.btn_Right).performClick();

        Activity appraise = StartApp.open(StartApp.nextScreen());
        ListView products = appraise.findViewById(R.id.lvProductApparise);
        // The order has one line, so there is one product to appraise.
        assertTrue(StartApp.runUntil(() -> products.getAdapter().getCount() == 1, 20_000));
        View product = products.getAdapter().getView(0, null, products);
        ((android.widget.RatingBar) product.findViewById(R.id.apparise_ratingbar)).setRating(4);
        ((TextView) product.findViewById(R.id.edit_apparise_content)).setText("版型很正");
        // The rating and text were set on the row view built for position 0 just above; this
        // submits the appraisal.
        appraise.findViewById(R.id.btnAppraise).performClick();
        assertTrue(StartApp.runUntil(() -> shop.store().find("comments", "info", "版型很正") != null, 20_000));
        JsonObject comment = shop.store().find("comments", "info", "版型很正");
        // The comment is stored for product P101 with score 4, and the order is then marked
        // judged.
        assertEquals("P101", comment.get("product").getAsString());
        assertEquals("4", comment.get("score").getAsString());
        assertTrue(shop.store().find("orders", "id", "9102").get("judged").getAsBoolean());
        // opened again, the appraisal shows the comment given
        Activity again = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), Mb2cActAppraiseProduct.class).putExtras(appraise.getIntent()));
        ListView given = again.findViewById(R.id.lvProductApparise);
        // Reopened with the same extras, the appraisal shows the stored comment in the row's text.
        assertTrue(StartApp.runUntil(() -> given.getAdapter().getCount() == 1, 20_000));
        assertEquals("版型很正", ((TextView) given.getAdapter().getView(0, null, given).findViewById(R.id.edit_apparise_content)).getText().toString());
    }
}
