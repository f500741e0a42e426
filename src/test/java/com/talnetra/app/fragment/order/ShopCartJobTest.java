/*
 * Drives the shopping cart screen against a shop server that is started once for the class and
 * shared by every test. Each test first resets the signed-in account's stored cart to a single
 * line through cartWithOneLine, then opens the screen and waits until it has rendered. Assertions
 * read both the server-side cart list and the texts on screen, so an edit is confirmed in the
 * store before the screen's reaction to it is checked.
 */
package com.talnetra.app.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.ShoppingCartActivity;
import com.talnetra.app.activity.order.OrderCreateActivity;
import com.talnetra.app.dialog.GeneralDialog;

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

/** The cart lists what the user put in, changes a quantity, selects and goes to checkout, deletes a line. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartJobTest {

    /**
     * Shared by all tests and kept running between them, so each test must reset the cart state it
     * relies on before it starts.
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

    /** The user's cart in the stand-in's store, holding two of P101 black M (put in from the detail earlier). */
    static List<JsonObject> cartWithOneLine() throws Exception {
        // Signing in comes first so that the cart screen opened afterwards loads this account's
        // cart, the same account looked up in the store on the next line.
        StartApp.signIn("13800000001", "pass1234");
        // Later assertions poll this list (qty reaching 3, the list becoming empty), so the tests
        // rely on it following the server's changes.
        List<JsonObject> cart = shop.store().cart(shop.store().userByAccount("13800000001"));
        // Clearing first leaves exactly one line however an earlier test left the shared store.
        cart.clear();
        JsonObject line = new JsonObject();
        // A fresh id from the store keeps the new line from clashing with lines made by earlier
        // tests.
        line.addProperty("id", shop.store().nextId());
        line.addProperty("barcode", "P10101M");
        // The count of 2 is the starting value that the checkout test expects to see as "×2"
        // before raising it to 3.
        line.addProperty("qty", 2);
        line.addProperty("cid", "");
        line.addProperty("aid", "0");
        cart.add(line);
        return cart;
    }

    /**
     * The screen counts as loaded once the product title appears, which needs the cart answer from
     * the server; the test fails if that takes longer than 20 seconds.
     */
    static Activity openCart() throws Exception {
        Activity cart = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(cart).contains("安雅 碎花连衣裙"), 20_000));
        return cart;
    }

    @Test
    public void changeQuantitySelectAndCheckOut() throws Exception {
        List<JsonObject> store = cartWithOneLine();
        Activity cart = openCart();
        assertTrue(StartApp.shownTexts(cart).contains("×2"));

        // The edit label switches the rows into edit mode, and only then is the plus control
        // shown, which is why its visibility is awaited before the click.
        StartApp.withText(cart.getWindow().getDecorView(), "编辑").performClick();
        assertTrue(StartApp.runUntil(() -> cart.findViewById(R.id.plus).isShown(), 5_000));
        cart.findViewById(R.id.plus).performClick();
        // One tap on plus must take the stored quantity from 2 to 3 on the server before the
        // screen is checked.
        assertTrue(StartApp.runUntil(() -> store.get(0).get("qty").getAsInt() == 3, 30_000));
        // the row takes the new count once the answer is back; 完成 shows the row's count
        assertTrue(StartApp.runUntil(() -> "3".equals(((android.widget.TextView) cart.findViewById(R.id.quantity)).getText().toString()), 30_000));
        // Leaving edit mode with 完成 is expected to show the row's new count in the display form
        // "×3".
        StartApp.withText(cart.getWindow().getDecorView(), "完成").performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(cart).contains("×3"), 30_000));

        // Selecting the only line makes the footer show a total; for three pieces that total is
        // expected to be ￥897.
        cart.findViewById(R.id.select_toggle).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(cart).contains("￥897"), 30_000));

        // nextScreen gives the intent the checkout button started; the amount travels as the plain
        // string "897", with no currency sign.
        cart.findViewById(R.id.check_out_btn).performClick();
        Intent checkout = StartApp.nextScreen();
        assertNotNull(checkout);
        assertEquals(OrderCreateActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("897", checkout.getStringExtra("key_shopcart_amount"));
    }

    @Test
    public void deletingTheSelectedLineEmptiesTheCart() throws Exception {
        List<JsonObject> store = cartWithOneLine();
        Activity cart = openCart();

        StartApp.withText(cart.getWindow().getDecorView(), "编辑").performClick();
        cart.findViewById(R.id.clear_all_btn).performClick();
        // With nothing selected, the delete button must not raise the confirmation dialog; only
        // the type of the latest dialog is checked.
        assertFalse(ShadowDialog.getLatestDialog() instanceof GeneralDialog); // nothing selected: nothing to confirm

        cart.findViewById(R.id.select_toggle).performClick();
        cart.findViewById(R.id.clear_all_btn).performClick();
        // The OK label is looked up inside the dialog's own window, waiting up to 5 seconds for it
        // to appear there.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartApp.runUntil(() -> StartApp.withText(confirm, "确定") != null, 5_000));
        StartApp.withText(confirm, "确定").performClick();
        // The deletion is checked first in the store and then on screen, where the empty-cart
        // message replaces the list.
        assertTrue(StartApp.runUntil(() -> store.isEmpty(), 30_000));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(cart).contains("购物袋还是空的"), 30_000));
    }

    @Test
    public void aRecreatedCartShowsOneCart() throws Exception {
        cartWithOneLine();
        // Built through Robolectric's controller instead of StartApp.open so the test can call
        // recreate; setup takes the activity through create, start and resume.
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class)).setup();
        // turned, as a rotation or another configuration change recreates it with its saved state
        cart.recreate();
        // After recreation exactly one ShopCartFragment must remain; a count of two would mean the
        // activity added another fragment next to the one restored from its saved state.
        assertEquals(1, cart.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopCartFragment).count());
    }
}
