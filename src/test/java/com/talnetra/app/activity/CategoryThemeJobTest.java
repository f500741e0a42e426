package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.proxy.ChangeActivityProxy;

import stubs.server.ShopServer;

/**
 * A home entry opens a category's theme, its sub-categories as tabs and the first one's
 * products, newest first; the price tab orders them by price, rising.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryThemeJobTest {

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
    public void themeListsItsFirstSubCategoryAndSortsByPrice() throws Exception {
        Activity main = StartApp.launch(60_000);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(main.getWindow().getDecorView(), "女装专题") != null, 20_000));
        // Takes every intent the start queued off the list, so the next nextScreen call returns
        // the one that the entry tap starts.
        while (StartApp.nextScreen() != null) {
            // screens the start opened
        }

        ((View) StartApp.withText(main.getWindow().getDecorView(), "女装专题").getParent()).performClick();
        Activity theme = StartApp.open(StartApp.nextScreen());

        assertEquals(ClassifiThemeActivity.class, theme.getClass());
        List<String> products = Arrays.asList("木棉 亚麻长裙", "安雅 碎花连衣裙");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(theme).containsAll(products), 10_000));
        assertTrue(StartApp.shownTexts(theme).containsAll(Arrays.asList("连衣裙", "针织衫")));
        // Shown texts come in screen order, so a lower index means the product sits higher in the
        // list; this checks the default newest-first order.
        assertTrue(StartApp.shownTexts(theme).indexOf("木棉 亚麻长裙") < StartApp.shownTexts(theme).indexOf("安雅 碎花连衣裙"));

        theme.findViewById(R.id.tab_price).performClick();

        // The >= 0 guard matters. Before the reordered list shows, indexOf returns -1, and -1
        // would already be less than the other product's index.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(theme).indexOf("安雅 碎花连衣裙") >= 0
                && StartApp.shownTexts(theme).indexOf("安雅 碎花连衣裙") < StartApp.shownTexts(theme).indexOf("木棉 亚麻长裙"), 10_000));
    }

    @Test
    public void aThemeWithFourSubCategoriesShowsEveryTab() throws Exception {
        // Adds categories 13 and 14 under parent 2, so the theme opened with id 2 has four
        // sub-categories, together with the two the first test sees.
        for (String[] c : new String[][]{{"13", "半身裙"}, {"14", "卫衣"}}) {
            JsonObject category = new JsonObject();
            category.addProperty("id", c[0]);
            category.addProperty("parent_id", "2");
            category.addProperty("name", c[1]);
            shop.store().add("categories", category);
        }
        // as the home entry opens it (BannerJump, type 33)
        ChangeActivityProxy.gotoClassifiThemeActivity(org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), "2", "女装专题", "");
        Activity theme = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(theme).containsAll(Arrays.asList("连衣裙", "针织衫", "半身裙", "卫衣")), 10_000));
    }

    /** Forty more long dresses, older and dearer than the seed's (the stand-in comes back with its seed store, so they are put in again). */
    private static void addDresses() {
        for (int i = 0; i < 40; i++) {
            // Each copy of product 103 gets its own id and code (400 to 439 and P400 to P439), a
            // price of 999 and an older sale date.
            JsonObject dress = shop.store().find("products", "id", "103").deepCopy();
            dress.addProperty("id", String.valueOf(400 + i));
            dress.addProperty("code", "P" + (400 + i));
            dress.addProperty("name", "青岚 长裙" + i);
            dress.addProperty("price", 999);
            dress.addProperty("on_sale_date", "2020-01-01");
            shop.store().add("products", dress);
        }
    }

    @Test
    public void aFailedLoadMoreOfAThemeAsksForItsPageAgain() throws Exception {
        addDresses();
        ChangeActivityProxy.gotoClassifiThemeActivity(org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), "2", "女装专题", "");
        ClassifiThemeActivity theme = (ClassifiThemeActivity) StartApp.open(StartApp.nextScreen());
        // The first page holds twenty rows.
        assertTrue(StartApp.runUntil(() -> theme.adapter.getCount() == 20, 10_000));

        // the network drops while the list's foot is tapped for more, and is back for the next tap
        View more = ReflectionHelpers.getField(theme.listView, "footerView");
        // The first tap for more runs while the server is down. After the restart the store comes
        // back from its seed, so addDresses puts the dresses in again before the second tap.
        StartApp.whileShopIsDown(shop, more::performClick, CategoryThemeJobTest::addDresses);
        more.performClick();
        // Forty rows means the second tap fetched page two rather than page three, so the failed
        // request did not move the page on.
        assertTrue(StartApp.runUntil(() -> theme.adapter.getCount() == 40, 10_000));
    }
}
