/*
 * Checks the category tab and the product list it leads to, against a stub shop server shared by
 * both tests of the class. The first test picks a sub-category on the tab's expandable list and
 * follows the started intent into its product screen. The second adds a dearer product to the
 * server's store, opens the list directly, and checks the order before and after taps on the price
 * tab. The added product stays in the store for any test that runs after it.
 */
package com.talnetra.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TabHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.CategoryDetailActivity;
import com.talnetra.app.nav.IntentNavigator;

import stubs.server.ShopServer;

/** The category tab lists the entry's categories; a sub-category opens its products. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest {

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
    public void subCategoryOpensItsProducts() throws Exception {
        Activity main = StartApp.launch(60_000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // the women's entry: dresses and knitwear
        assertTrue(StartApp.runUntil(() -> main.findViewById(R.id.listView) instanceof ExpandableListView
                && ((ExpandableListView) main.findViewById(R.id.listView)).getExpandableListAdapter().getGroupCount() == 2, 10_000));
        ExpandableListView categories = (ExpandableListView) main.findViewById(R.id.listView);
        // Drains the intents started during launch, so the next nextScreen call returns the one
        // that the click starts.
        while (StartApp.nextScreen() != null) {
            // screens the start opened
        }

        categories.expandGroup(0);
        // In the flat positions of the expanded list, 0 is group 0's header and 1 is its first
        // child, the sub-category expected to be titled 碎花裙.
        categories.performItemClick(categories, 1, 0);
        Intent next = StartApp.nextScreen();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("碎花裙", next.getStringExtra("title"));

        Activity detail = StartApp.open(next);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("安雅 碎花连衣裙"), 10_000));
        // A product of another sub-category must not appear, which shows the list is filtered
        // rather than the whole catalogue.
        assertFalse(StartApp.shownTexts(detail).contains("木棉 亚麻长裙"));
    }

    @Test
    public void aSecondTapOnPriceSortsItFalling() throws Exception {
        // deepCopy leaves product 101 in the store unchanged; the copy gets a new id, code and
        // name, a price of 899 and a new sale date.
        JsonObject dear = shop.store().find("products", "id", "101").deepCopy();
        dear.addProperty("id", "191");
        dear.addProperty("code", "P191");
        dear.addProperty("name", "素言 真丝印花裙");
        dear.addProperty("price", 899);
        dear.addProperty("on_sale_date", "2026-12-31");
        shop.store().add("products", dear);
        // the category tab's sub-category opens its list as this does
        IntentNavigator.openCategoryDetail(Robolectric.buildActivity(Activity.class).setup().get(), "111", "", "碎花裙");
        Activity detail = StartApp.open(StartApp.nextScreen());
        // the newest first
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).indexOf("素言 真丝印花裙") >= 0
                && StartApp.shownTexts(detail).indexOf("素言 真丝印花裙") < StartApp.shownTexts(detail).indexOf("安雅 碎花连衣裙"), 10_000));

        // The first tap sorts by rising price, which puts the cheaper 安雅 product before the 899
        // one.
        detail.findViewById(R.id.price_tab_container).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).indexOf("安雅 碎花连衣裙") >= 0
                && StartApp.shownTexts(detail).indexOf("安雅 碎花连衣裙") < StartApp.shownTexts(detail).indexOf("素言 真丝印花裙"), 10_000));
        detail.findViewById(R.id.price_tab_container).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).indexOf("素言 真丝印花裙") >= 0
                && StartApp.shownTexts(detail).indexOf("素言 真丝印花裙") < StartApp.shownTexts(detail).indexOf("安雅 碎花连衣裙"), 10_000));
    }
}
