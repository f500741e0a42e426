/*
 * Tests the cart screen against a stub shop server. User 1001 is signed in with one line placed in
 * his cart on the server, and then the screen is opened or built. The list holds a header row plus
 * one row per line, so a single line gives a count of two. The tests change the server's cart list
 * directly, either through the screen's buttons or by clearing it, and check both that list and
 * the screen's rows and empty-cart tip.
 */
package com.talnetra.www.extension.mb2c.fragment.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.Mb2cActShoppingCart;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.ShopServer;

/** The mb2c cart, a line's quantity raised while editing, then the line deleted. */
@RunWith(RobolectricTestRunner.class)
public class Mb2cCartJobTest {

    /**
     * Shared by all tests of the class; tests that leave a line in the cart clear it themselves so
     * the next test starts from a known cart.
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

    @Test
    public void aLineIsRaisedThenDeleted() throws Exception {
        // The returned list is the server's own cart for 1001, so the test can watch the quantity
        // and the removal happen there.
        List<JsonObject> cart = cartOf1001With("{id:'9001', barcode:'P10101M', qty:1, cid:'', aid:''}");
        // as the product detail's cart opens it
        Activity screen = StartApp.open(Mb2cActShoppingCart.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActShoppingCart.class));
        ListView list = ((PullToRefreshSwipeListView) screen.findViewById(R.id.swipeListView)).getRefreshableView();
        View row = theLinesRow(list);

        // The top button is clicked before the row's add button, because the add is made while the
        // cart is being edited.
        screen.findViewById(R.id.btnTop).performClick();
        row.findViewById(R.id.btnAdd).performClick();
        // One click on add raises the quantity from 1 to 2 on the server.
        assertTrue(StartApp.runUntil(() -> cart.get(0).get("qty").getAsInt() == 2, 20_000));

        row.findViewById(R.id.btnDel).performClick();
        // Deleting asks for confirmation in a dialog, and the line is removed only after its
        // confirm button is clicked.
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(StartApp.runUntil(cart::isEmpty, 20_000));
        // the header goes with its last line, and the empty cart's tip shows
        assertTrue(StartApp.runUntil(() -> list.getCount() == 0, 5_000));
        // Once the list is empty, the empty-cart tip becomes visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_shoppingcart_tip).getVisibility());
    }

    @Test
    public void aSoldOutLineShowsItsPriceAndQuantity() throws Exception {
        // black in L has no stock left (store.json)
        List<JsonObject> cart = cartOf1001With("{id:'9002', barcode:'P10101L', qty:2, cid:'', aid:''}");
        Activity screen = StartApp.open(Mb2cActShoppingCart.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActShoppingCart.class));
        ListView list = ((PullToRefreshSwipeListView) screen.findViewById(R.id.swipeListView)).getRefreshableView();
        View row = theLinesRow(list);
        // The line is for a size with no stock left, so it is marked sold out while still showing
        // its price and its quantity of 2.
        assertEquals("已售罄", ((TextView) row.findViewById(R.id.tv_pro_state)).getText().toString());
        assertEquals("￥299.00", ((TextView) row.findViewById(R.id.txtProductPrice)).getText().toString());
        assertEquals("x2", ((TextView) row.findViewById(R.id.txtProductNum)).getText().toString());
        // Empties the shared cart so this line does not show up in later tests.
        cart.clear();
    }

    @Test
    public void aCartEmptiedElsewhereShowsNoLinesOnReturn() throws Exception {
        List<JsonObject> cart = cartOf1001With("{id:'9002', barcode:'P10101M', qty:1, cid:'', aid:''}");
        // Built through a controller instead of open, so the test can drive the activity's
        // lifecycle later.
        ActivityController<Mb2cActShoppingCart> screen = Robolectric.buildActivity(Mb2cActShoppingCart.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActShoppingCart.class)).setup();
        ListView list = ((PullToRefreshSwipeListView) screen.get().findViewById(R.id.swipeListView)).getRefreshableView();
        assertTrue(StartApp.runUntil(() -> list.getCount() == 2, 20_000));
        // the line is bought on another device; back on the cart it reloads empty
        cart.clear();
        // Pausing and resuming stands for leaving the cart and coming back, and the cart is
        // expected to reload from the server when it resumes.
        screen.pause().resume();
        assertTrue(StartApp.runUntil(() -> list.getCount() == 0, 20_000));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.relative_shoppingcart_tip).getVisibility());
    }

    /** Signs in user 1001 with the given line in his cart on the server. */
    private List<JsonObject> cartOf1001With(String line) throws Exception {
        // The cart is keyed on the IM user, so signing in means setting that user rather than the
        // settings user id alone.
        StartApp.imUser(StartApp.imCard("1001", "13800000001", "小凡"));
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("key_is_login", "1");
        // The store's live list is returned, so adding to it or clearing it changes what the
        // server serves.
        List<JsonObject> cart = shop.store().cart(shop.store().find("users", "id", "1001"));
        cart.add(new Gson().fromJson(line, JsonObject.class));
        return cart;
    }

    /** Waits for the designer-less lines' header and the one line, and answers the line's row. */
    private View theLinesRow(ListView list) throws Exception {
        // A count of two means the group header and the one line have both loaded.
        assertTrue(StartApp.runUntil(() -> list.getCount() == 2, 20_000));
        // Scrolling to position 1 makes the line's row the first visible child, so getChildAt(0)
        // returns it once the list has moved.
        list.setSelection(1);
        assertTrue(StartApp.runUntil(() -> list.getFirstVisiblePosition() == 1, 5_000));
        return list.getChildAt(0);
    }
}
