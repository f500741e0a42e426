/*
 * Exercises the designer search screens and the discover list against a stub shop server. The
 * server is seeded once with a designer (1003), a corduroy jacket and a collocation linking them.
 * Before each test fresh request queues are made and IM user 1002 is set, and after each test that
 * user is forgotten. Tests wait for list or grid adapters to fill, then compare counts or the
 * texts each row shows, read by rowTexts and collect. The price test appends a range to the
 * store's data and hands the screening result back to the search itself.
 */
package com.talnetra.www.designer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.talnetra.StartApp;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** The designer's search finds single products and designers for a keyword, screens the products by the store's price ranges; discover lists the designers' collocations. */
@RunWith(RobolectricTestRunner.class)
public class DesignerSearchJobTest {

    /**
     * Shared by all tests; the seeded records stay for the whole class.
     */
    private static ShopServer shop;

    /** A designer and a product of our own. */
    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
        shop.store().add("users", JsonParser.parseString("{id: '1003', account: '13800000003', phone: '13800000003',"
                + " password: 'pass0003', nick_name: '设计师周', designer: '1', signature: '线条干净'}").getAsJsonObject());
        // The product's name and keywords contain "灯芯绒", the keyword the product searches use.
        shop.store().add("products", JsonParser.parseString("{id: '107', code: 'P107', name: '北岸 灯芯绒夹克', brand: 'B02',"
                + " category: '22', price: 699, market_price: 799, sales: 8, on_sale_date: '2026-12-11', keywords: '灯芯绒 夹克',"
                + " colors: [{code: '06', name: '棕色', base: '6', value: '#6B4226'}], sizes: ['L'], stock: {'06/L': 3}}").getAsJsonObject());
        // user_id 1003 gives the seeded designer one collocation, which the designer row later
        // shows as "1".
        shop.store().add("collocations", JsonParser.parseString("{id: '9', name: '秋日夹克', info: '灯芯绒夹克配衬衫', tag: '通勤',"
                + " user_id: '1003', create_time: '2026-12-12 10:00:00', products: ['P107', 'P104']}").getAsJsonObject());
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** What the IM login leaves: the designer 13800000002 signed in. */
    @Before
    public void imUser() throws Exception {
        StartApp.newRequestQueues();
        StartApp.imUser(StartApp.imCard("1002", "13800000002", "设计师林"));
    }

    @After
    public void forgetImUser() {
        StartApp.forgetImUser();
    }

    @Test
    public void singleProductsOfAKeyword() throws Exception {
        // as the search screen's first row opens it with the typed keyword
        SearchSingleProductActivity search = StartApp.open(SearchSingleProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchSingleProductActivity.class).putExtra("search_key", "灯芯绒"));
        GridView grid = ((PullToRefreshGridView) search.findViewById(R.id.gv_search_singleproducts)).getRefreshableView();
        // Waits until the adapter exists and holds exactly one product for the keyword.
        assertTrue(StartApp.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 20_000));
        assertTrue(search.findViewById(R.id.gv_search_singleproducts).isShown());
        assertFalse(search.findViewById(R.id.no_layout).isShown());
    }

    @Test
    public void singleProductsAreScreenedByAPriceRangeOfTheStore() throws Exception {
        // a price range of our own
        ((com.google.gson.JsonObject) org.robolectric.util.ReflectionHelpers.getField(shop.store(), "data"))
                .getAsJsonArray("price_ranges").add("2000-");
        SearchSingleProductActivity search = StartApp.open(SearchSingleProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchSingleProductActivity.class).putExtra("search_key", "灯芯绒"));
        search.findViewById(R.id.right).performClick();
        // The filter button starts the screening screen for a result, so its intent is taken from
        // that record and opened separately.
        Intent open = org.robolectric.Shadows.shadowOf(search).getNextStartedActivityForResult().intent;
        android.app.Activity screening = StartApp.open(open);
        GridView prices = screening.findViewById(R.id.price_grid);
        assertTrue(StartApp.runUntil(() -> prices.getAdapter().getCount() == 5, 20_000));
        // getView with a null convertView builds a fresh cell for index 4 instead of relying on an
        // on-screen child.
        View last = prices.getAdapter().getView(4, null, prices);
        assertEquals("2000元以上", ((TextView) last.findViewById(R.id.price_tv)).getText().toString());
        prices.performItemClick(last, 4, 4);
        screening.findViewById(R.id.confirm).performClick();
        // the choice comes back to the search, whose filter bar names it
        org.robolectric.Shadows.shadowOf(search).receiveResult(open, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(screening).getResultIntent());
        assertEquals("价格:2000元以上", ((TextView) search.findViewById(R.id.query_tv)).getText().toString());
    }

    @Test
    public void designersOfAName() throws Exception {
        SearchDesignerActivity search = StartApp.open(SearchDesignerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchDesignerActivity.class).putExtra("search_key", "周"));
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.lv_search_stylists)).getRefreshableView();
        // Waits until exactly one designer row matches "周".
        assertTrue(StartApp.runUntil(() -> rowTexts(list).size() == 1, 20_000));
        // name, grade, fans, follows, collocations, signature
        assertEquals(Arrays.asList("设计师周", "V1", "0", "0", "1", "线条干净"), rowTexts(list).get(0));
    }

    @Test
    public void discoverListsTheDesignersWithCollocations() throws Exception {
        // as the designer home's menu opens it
        DiscoverActivity discover = StartApp.open(DiscoverActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class));
        ListView list = ((PullToRefreshListView) discover.findViewById(R.id.lv_discovery)).getRefreshableView();
        // Three rows are expected, in the order the list shows them; each row starts with the text
        // "确定".
        assertTrue(StartApp.runUntil(() -> rowTexts(list).size() == 3, 20_000));
        // each user with collocations, by name and grade
        assertEquals(Arrays.asList(Arrays.asList("确定", "小凡", "1"), Arrays.asList("确定", "设计师林", "2"), Arrays.asList("确定", "设计师周", "1")),
                rowTexts(list));
        // After the rows arrive, waits up to 5 000 ms for the loading text to go.
        assertTrue(StartApp.runUntil(() -> !StartApp.shownTexts(discover).contains("正在加载…"), 5_000));
    }

    /** The texts that each row of the list's own adapter shows (the list's headers left out). */
    private static List<List<String>> rowTexts(ListView list) {
        // Header views of the pull-to-refresh list are left out by unwrapping a
        // HeaderViewListAdapter. A null adapter gives an empty list, so size checks keep polling
        // instead of throwing.
        List<List<String>> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Each row is inflated fresh with no convertView, so rows off screen are read too.
            collect(adapter.getView(i, null, list), texts);
            rows.add(texts);
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Depth-first and in view order, only visible TextViews with non-empty text are kept;
        // visibility is checked on the view alone, so a visible text inside a hidden parent is
        // still collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
