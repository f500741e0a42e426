/*
 * Puts one line straight into the signed-in user's cart on the ShopServer, opens the cart screen,
 * switches it to editing and taps its treasure button. The flash-sales screen that this opens must
 * list only the products offered in the cart line's size. The server is started once for the class
 * and stopped after it.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import com.talnetra.StartApp;
import com.talnetra.app.R;

import stubs.server.ShopServer;

/** The cart's 限时特卖 opens the flash sales of the sizes in the cart. */
@RunWith(RobolectricTestRunner.class)
public class FlashSalesJobTest {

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
    public void cartsTreasureShowsTheFlashSalesInItsSize() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // one P101 black S in the cart
        List<JsonObject> cart = shop.store().cart(shop.store().userByAccount("13800000001"));
        // Cleared first so the cart holds exactly the one line added below, and the flash sales
        // are filtered by that line alone.
        cart.clear();
        JsonObject line = new JsonObject();
        line.addProperty("id", shop.store().nextId());
        line.addProperty("barcode", "P10101S");
        line.addProperty("qty", 1);
        line.addProperty("cid", "");
        line.addProperty("aid", "0");
        cart.add(line);
        // The cart screen is opened directly, not through the home. Waiting for the product's name
        // shows that the seeded line was loaded from the server before anything is tapped.
        Activity bag = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(bag).contains("安雅 碎花连衣裙"), 20_000));
        // The 編辑 tap puts the cart in its editing state before the treasure button is clicked, and
        // this test reaches the flash sales only in that order.
        StartApp.withText(bag.getWindow().getDecorView(), "编辑").performClick();
        bag.findViewById(R.id.treasure_btn).performClick();

        // The cast fails at once if the treasure button started some other screen.
        ActFlashSales sales = (ActFlashSales) StartApp.open(StartApp.nextScreen());
        // 周末限时抢 holds P102 (S, M) and P106 (M, L): only the cardigan comes in S
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(sales).contains("安雅 针织开衫"), 20_000));
        // This is checked only after the cardigan has appeared, so the shirt's absence means it
        // was filtered out, not that the list was still empty.
        assertFalse(StartApp.shownTexts(sales).contains("木棉 棉麻衬衫"));
    }
}
