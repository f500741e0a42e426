/*
 * Walks from the my-orders list, through an mb2c order's detail, to the item detail of its one
 * product, on a ShopServer started once for the class. The test adds an order directly to the
 * server's store and opens ActMyOrder with the extras for all orders. It taps the order's row,
 * then the product's row, and checks the item screen's price, name and collocation list. tapRow
 * turns a text that was found into a list item click. collocations reads the banner entries out of
 * a list's adapter.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.ActMyOrder;
import com.talnetra.www.extension.mb2c.activity.Mb2cActOrderDetail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ShopServer;

/** A product of an mb2c order's detail opens its item detail, with its name, price and collocations. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailsJobTest {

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
    public void aProductOfTheOrderDetailOpensItsItem() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // The order belongs to user 1001, the account signed in above. Its single line, barcode
        // P10101M, is the product whose row is tapped on the detail.
        shop.store().add("orders", new Gson().fromJson("{id:'9201', orderno:'NO9201', userId:'1001', status:1, createDate:'1700000000',"
                + " qty:1, amount:299.0, fee:10.0, discount:0.0, paid:true, judged:false, receiver:'王五', telPhone:'13700000000',"
                + " province:'浙江', city:'杭州市', county:'西湖区', address:'文三路1号', lines:[{barcode:'P10101M', num:'1'}], events:[], delayed:false}",
                JsonObject.class));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActMyOrder.class);
        start.putExtra("key_function_show_title", true);
        start.putExtra("key_title", "我的订单");
        start.putExtra("key_order_state_index", "ALL");
        ActMyOrder orders = StartApp.open(ActMyOrder.class, start);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(orders.getWindow().getDecorView(), "NO9201") != null, 20_000));
        tapRow(StartApp.withText(orders.getWindow().getDecorView(), "NO9201"));
        Mb2cActOrderDetail detail = (Mb2cActOrderDetail) StartApp.open(StartApp.nextScreen());
        // The condition never holds, so this only lets 500 ms pass while the detail fills its
        // rows, before one is looked up.
        StartApp.runUntil(() -> false, 500);

        tapRow(StartApp.withText(detail.getWindow().getDecorView(), "安雅 碎花连衣裙"));
        Intent item = StartApp.nextScreen();
        // The target class is checked before the screen is opened, so a wrong screen fails here
        // with a clear message rather than at the cast.
        assertEquals(ItemDetailsActivity.class.getName(), item.getComponent().getClassName());
        ItemDetailsActivity screen = (ItemDetailsActivity) StartApp.open(item);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(screen).contains("￥299.00"), 20_000));
        assertTrue(StartApp.shownTexts(screen).contains("安雅 碎花连衣裙"));
        // the collocations holding it (the store's 周末约会 only) fill the list under the header
        ListView list = screen.findViewById(R.id.list_view);
        assertTrue(StartApp.runUntil(() -> collocations(list).size() > 0, 20_000));
        assertEquals(Collections.singletonList("周末约会"), collocations(list));
    }

    /**
     * Keeps only the adapter items that are MBFunTempBannerVo, in adapter order, and returns their
     * names. Other rows are skipped. An adapter with no such item gives an empty list, which is
     * what the wait above polls on.
     */
    private static List<String> collocations(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MBFunTempBannerVo) names.add(((MBFunTempBannerVo) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    private static void tapRow(View row) {
        // Climbs from the text up to the row that is a direct child of the ListView. A view that
        // is not inside any ListView fails once the climb runs past the root.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // performItemClick is used instead of a click on the row. The ListView hands item clicks
        // to its listener together with the row's adapter position and id, and the position comes
        // from the row view found above.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
