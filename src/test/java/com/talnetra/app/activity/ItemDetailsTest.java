/*
 * Drives ItemDetailsActivity against a ShopServer that all three tests share, started before and
 * stopped after them. Each test signs in, may change the server's store, and opens the detail for
 * one product id. It then checks the buy label or the like icon. The item helper waits until the
 * detail shows a text starting with the brand label, so assertions run only on a loaded screen.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.www.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import stubs.server.ShopServer;

/** The item detail's rules: an item out of stock is sold out and can't be bought; a liked item stays liked until un-liked. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailsTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** As ChangeActivityProxy.gotoItemListActivity opens it. */
    private static ItemDetailsActivity item(int id) throws Exception {
        // A one-element id list under "ids", with an empty activityId.
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class);
        intent.putIntegerArrayListExtra("ids", ids);
        intent.putExtra("activityId", "");
        ItemDetailsActivity screen = StartApp.open(ItemDetailsActivity.class, intent);
        // Polls for up to 20 seconds; if the brand text never appears, the test fails here rather
        // than asserting on an empty screen.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(screen).stream().anyMatch(t -> t.startsWith("品牌: ")), 20_000));
        return screen;
    }

    @Test
    public void anItemOutOfStockIsSoldOutAndCannotBeBought() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // Sets every stock count of P103 to zero before the screen opens, so the detail loads with
        // no stock.
        JsonObject stock = shop.store().find("products", "code", "P103").getAsJsonObject("stock");
        for (Map.Entry<String, com.google.gson.JsonElement> e : stock.entrySet()) {
            stock.addProperty(e.getKey(), 0);
        }
        ItemDetailsActivity screen = item(103);
        assertEquals("已售罄", ((TextView) screen.findViewById(R.id.tv_buy)).getText().toString());
        screen.findViewById(R.id.shopping).performClick();
        // Clicking the shopping button on a sold-out item must start no activity.
        assertNull(StartApp.nextScreen());
    }

    @Test
    public void aLikedItemStaysLiked() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        ItemDetailsActivity screen = item(102);
        // The icon is polled because it changes only after an asynchronous reply, not at the
        // click.
        screen.findViewById(R.id.gouwuche).performClick();
        ImageView like = screen.findViewById(R.id.like_img);
        assertTrue(StartApp.runUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ico_collect_pressed, 20_000));

        // A newly opened detail for the same item must show the liked icon from its own load.
        ImageView again = item(102).findViewById(R.id.like_img);
        assertEquals(R.drawable.ico_collect_pressed, shadowOf(again.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLikedItemUnlikedFromItsDetailIsNoLongerFavoured() throws Exception {
        StartApp.launch(60_000); // the splash takes the configuration and the SOA token that the un-like carries
        StartApp.signIn("13800000001", "pass1234");
        ItemDetailsActivity screen = item(104);
        ImageView like = screen.findViewById(R.id.like_img);
        screen.findViewById(R.id.gouwuche).performClick();
        assertTrue(StartApp.runUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ico_collect_pressed, 20_000));
        // A second click on the now-liked item un-likes it, and the icon goes back to ico_collect.
        screen.findViewById(R.id.gouwuche).performClick();
        assertTrue(StartApp.runUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ico_collect, 20_000));

        // A fresh detail confirms the un-like held, not just the first screen's icon.
        ImageView again = item(104).findViewById(R.id.like_img);
        assertEquals(R.drawable.ico_collect, shadowOf(again.getDrawable()).getCreatedFromResId());
    }
}
