package com.talnetra.www.extension.mb2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.www.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.ShopServer;

/** Job 22: the mb2c order list, all states; an order opens its detail, where its express shows and its receipt is confirmed. */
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

    @Test
    public void anOrderOfTheListOpensItsDetail() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        shop.store().add("orders", new Gson().fromJson("{id:'9101', orderno:'NO9101', userId:'1001', status:1, createDate:'1700000000',"
                + " qty:1, amount:299.0, fee:10.0, discount:0.0, paid:true, judged:false, receiver:'王五', telPhone:'13700000000',"
                + " province:'浙江', city:'杭州市', county:'西湖区', address:'文三路1号', lines:[{barcode:'P10101M', num:'1'}], events:[], delayed:false}",
                JsonObject.class));
        shop.store().markShipped("9101");
        // as the user centre's 我的订单 opens it (FragmentUserCenter.startOrderActivity)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActMyOrder.class);
        start.putExtra("key_function_show_title", true);
        start.putExtra("key_title", "我的订单");
        start.putExtra("key_order_state_index", "ALL");
        ActMyOrder orders = StartApp.open(ActMyOrder.class, start);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(orders.getWindow().getDecorView(), "NO9101") != null, 20_000));

        View row = StartApp.withText(orders.getWindow().getDecorView(), "NO9101");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));

        Intent detail = StartApp.nextScreen();
        assertEquals(Mb2cActOrderDetail.class.getName(), detail.getComponent().getClassName());
        Mb2cActOrderDetail screen = (Mb2cActOrderDetail) StartApp.open(detail);
        StartApp.runUntil(() -> false, 500);
        List<String> texts = StartApp.shownTexts(screen);
        assertTrue(texts.contains("王五"));
        assertTrue(texts.contains("¥309.00"));
        assertTrue(texts.contains("确认收货"));

        // its express and steps
        StartApp.withText(screen.getWindow().getDecorView(), "订单跟踪").performClick();
        Activity logistics = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(logistics).contains("顺丰速运"), 20_000));
        assertTrue(StartApp.shownTexts(logistics).contains("SF9101"));

        // the goods came: the order is received and the detail closes
        StartApp.withText(screen.getWindow().getDecorView(), "确认收货").performClick();
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(StartApp.runUntil(screen::isFinishing, 20_000));
        assertEquals(6, shop.store().find("orders", "orderno", "NO9101").get("status").getAsInt());
    }
}
