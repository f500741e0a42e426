/*
 * Checks the product detail screen against a ShopServer started once for the class. It covers what
 * the screen shows for a product, its full comments tab, its error text for an unknown code, and
 * its bag or wish-list button. Each test opens the screen as the app does, through
 * IntentNavigator, and takes the queued intent from StartApp.nextScreen. openDetail waits until
 * the productDetail field is set, so callers can read that field at once.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;

import stubs.server.ShopServer;

/** The product detail shows the product, its comments, and keeps it as a favourite. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** Opens the detail as a screen of the app does, through IntentNavigator. */
    private static ProductDetailV4Activity openDetail(Activity from, String code) throws Exception {
        // The navigator only asks for the screen. nextScreen takes the intent it started and open
        // starts the activity, so these calls must run in this order.
        IntentNavigator.openProductDetail(from, code);
        Intent intent = StartApp.nextScreen();
        ProductDetailV4Activity detail = (ProductDetailV4Activity) StartApp.open(intent);
        assertTrue(StartApp.runUntil(() -> detail.productDetail != null, 20_000));
        return detail;
    }

    @Test
    public void detailShowsTheProductAndAFavouriteIsKept() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // A bare Activity built by Robolectric is the caller that IntentNavigator starts the
        // detail from.
        ProductDetailV4Activity detail = openDetail(Robolectric.buildActivity(Activity.class).setup().get(), "P101");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("面料很舒服，版型好看。"), 10_000));
        assertTrue(StartApp.shownTexts(detail).containsAll(java.util.Arrays.asList("安雅 碎花连衣裙", "299", "安雅")));

        // Although this view's id says add_cart, this is the control the test clicks to set
        // isFavorite. The wait reads the field until it becomes "1".
        detail.findViewById(R.id.ll_product_detail_v2_add_cart).performClick();
        assertTrue(StartApp.runUntil(() -> "1".equals(detail.productDetail.isFavorite), 10_000));

        // the stand-in keeps it: the product opened again is a favourite
        assertEquals("1", openDetail(detail, "P101").productDetail.isFavorite);
    }

    @Test
    public void allCommentsShowOnTheirTab() throws Exception {
        // two comments of our own on a product that the seed leaves without any
        String[][] comments = {{"1001", "亚麻很透气，夏天正好。"}, {"1002", "长度到脚踝，略长。"}};
        // P103 gets two new comments here. The test expects the first on the detail itself and
        // waits for the second only after 查看全部评价 is tapped.
        for (String[] c : comments) {
            JsonObject comment = new JsonObject();
            comment.addProperty("product", "P103");
            comment.addProperty("user_id", c[0]);
            comment.addProperty("score", "5");
            comment.addProperty("info", c[1]);
            shop.store().add("comments", comment);
        }
        ProductDetailV4Activity detail = openDetail(Robolectric.buildActivity(Activity.class).setup().get(), "P103");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("亚麻很透气，夏天正好。"), 10_000));

        StartApp.withText(detail.getWindow().getDecorView(), "查看全部评价").performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("长度到脚踝，略长。"), 10_000));
    }

    @Test
    public void anUnknownProductShowsTheServersWord() throws Exception {
        // Opened without openDetail, whose wait on productDetail would time out here. For an
        // unknown code the screen shows the server's message and the field stays null.
        IntentNavigator.openProductDetail(Robolectric.buildActivity(Activity.class).setup().get(), "P999");
        ProductDetailV4Activity detail = (ProductDetailV4Activity) StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("商品不存在或已下架"), 10_000));
        assertNull(detail.productDetail);
    }

    @Test
    public void aSoldOutProductOffersTheWishListInsteadOfTheBag() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Both screens are opened from the same caller. The same view id must read 加入购物袋 for P101
        // and 加入心愿单 for the sold-out P106.
        TextView inStock = (TextView) openDetail(from, "P101").findViewById(R.id.tv_product_detail_v2_wish_text);
        TextView soldOut = (TextView) openDetail(from, "P106").findViewById(R.id.tv_product_detail_v2_wish_text);
        assertEquals("加入购物袋", inStock.getText().toString());
        assertEquals("加入心愿单", soldOut.getText().toString());
    }
}
