package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.ProductFilterVo;

import stubs.server.ShopServer;

/** Job 4: the search screen offers the hot words; a typed keyword finds the products that hold it. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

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
    public void keywordFindsItsProducts() throws Exception {
        // the home title bar's search button opens the search as this does
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(search).contains("连衣裙"), 10_000));

        ((EditText) search.findViewById(R.id.search_input)).setText("裙");
        search.findViewById(R.id.searchButton).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(SearchProductActivity.class.getName(), next.getComponent().getClassName());

        Activity results = StartApp.open(next);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(results).contains("共2件商品"), 10_000));
        assertTrue(StartApp.shownTexts(results).containsAll(java.util.Arrays.asList("安雅 碎花连衣裙", "木棉 亚麻长裙")));
        assertFalse(StartApp.shownTexts(results).contains("北岸 牛津衬衫"));
    }

    @Test
    public void anEmptyBoxSearchesTheHint() throws Exception {
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        EditText input = (EditText) search.findViewById(R.id.search_input);
        // the stand-in's first product name is the hint
        assertTrue(StartApp.runUntil(() -> "安雅 碎花连衣裙".equals(String.valueOf(input.getHint())), 10_000));

        search.findViewById(R.id.searchButton).performClick();
        ProductFilterVo filter = (ProductFilterVo) StartApp.nextScreen().getSerializableExtra("filter");
        assertEquals("安雅 碎花连衣裙", filter.keyword);
    }
}
