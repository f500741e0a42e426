package com.talnetra.www.extension.mb2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cActConfirmOrder;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.ShopServer;

/** Job 22: the collocations that hold a product, from its detail; one of them bought at once, to the order confirmation, or into the cart. */
@RunWith(RobolectricTestRunner.class)
public class Mb2cCollocationBuyJobTest {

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
    public void aCollocationOfTheProductIsBoughtAtOnce() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        // as a brand's product list opens it (ActBrandItem)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "101");
        Activity detail = StartApp.open(Mb2cActProductDetail.class, start);
        // P101 is in the collocation 1 only (store.json)
        ViewGroup collocations = detail.findViewById(R.id.collocationsMHLV);
        assertTrue(StartApp.runUntil(() -> collocations.getChildCount() == 1, 20_000));
        tap(collocations.getChildAt(0));
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        assertEquals("1", next[0].getStringExtra("IDS"));

        Activity collocation = StartApp.open(next[0]);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(collocation).contains("碎花裙配开衫"), 20_000));
        // its two products
        GridView products = collocation.findViewById(R.id.productMHLV);
        assertTrue(StartApp.runUntil(() -> products.getCount() == 2, 20_000));
        collocation.findViewById(R.id.buyTv).performClick();
        StartApp.open(StartApp.nextScreen());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup colours = sheet.findViewById(R.id.productColorLayout);
        assertTrue(StartApp.runUntil(() -> colours.getChildCount() == 2, 20_000));
        colours.getChildAt(0).performClick();
        ((View) StartApp.withText(sheet, "M").getParent()).performClick();
        sheet.findViewById(R.id.btnSubmit).performClick();
        // the other product of the collocation is left unchosen
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不需要").performClick();

        Intent confirm = StartApp.nextScreen();
        assertEquals(Mb2cActConfirmOrder.class.getName(), confirm.getComponent().getClassName());
        Activity order = StartApp.open(confirm);
        assertTrue(StartApp.shownTexts(order).contains("共1件商品"));
        assertEquals("¥299.00", ((TextView) order.findViewById(R.id.tv_payamount)).getText().toString());
    }

    @Test
    public void aCollocationGoesIntoTheCart() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        // as the product detail's collocations open it
        Activity collocation = StartApp.open(Mb2cActCollocationsDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActCollocationsDetail.class).putExtra("IDS", "1"));
        GridView products = collocation.findViewById(R.id.productMHLV);
        assertTrue(StartApp.runUntil(() -> products.getCount() == 2, 20_000));
        collocation.findViewById(R.id.add2cartTv).performClick();
        StartApp.open(StartApp.nextScreen());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup colours = sheet.findViewById(R.id.productColorLayout);
        assertTrue(StartApp.runUntil(() -> colours.getChildCount() == 2, 20_000));
        colours.getChildAt(1).performClick();
        ((View) StartApp.withText(sheet, "S").getParent()).performClick();
        sheet.findViewById(R.id.btnSubmit).performClick();
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不需要").performClick();

        List<JsonObject> cart = shop.store().cart(shop.store().find("users", "id", "1001"));
        assertTrue(StartApp.runUntil(() -> !cart.isEmpty(), 20_000));
        assertEquals("P10102S", cart.get(0).get("barcode").getAsString());
        assertEquals("1", cart.get(0).get("cid").getAsString());
    }

    /** A finger down and up on the view, where it shows on the screen. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View list = (View) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
