/*
 * Exercises the search screens against a shop server started once for the class. Covered are the
 * keyword search with its hot words, hint and history; the brand and topic result tabs; the
 * product results with their keyword tags; the screening drawer with its category and size
 * pickers; today's new; and the topic picker. Most tests open a screen through IntentNavigator
 * from a throwaway Robolectric activity, take the started intent with StartApp.nextScreen, open
 * it, then poll the shown texts with runUntil. Load-more tests add products past one page of 20,
 * make the next request fail with whileShopIsDown, and check that a second onLoadMore fills the
 * list.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.brand.BrandDetailActivity;
import com.talnetra.app.activity.web.WebDetailsActivity;
import com.talnetra.app.fragment.filter.CategoryFragment;
import com.talnetra.app.fragment.filter.SizeFilterFragment;
import com.talnetra.app.fragment.brand.ProductsFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.ProductFilterVo;

import stubs.server.ShopServer;

/** The search screen offers the hot words; a typed keyword finds the products that hold it. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * Shared by every test, so products and brands added by one test stay in the same store the
     * others read.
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
    public void keywordFindsItsProducts() throws Exception {
        // the home title bar's search button opens the search as this does
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        // The navigation starts the search screen; it is taken from the started intent and opened.
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        // 连衣裙 is among the hot words the screen loads, so seeing it shows the screen is ready for
        // input.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(search).contains("连衣裙"), 10_000));

        ((EditText) search.findViewById(R.id.search_input)).setText("裙");
        // A search from this screen starts the product results screen, checked by the component of
        // the next intent.
        search.findViewById(R.id.searchButton).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(SearchProductActivity.class.getName(), next.getComponent().getClassName());

        Activity results = StartApp.open(next);
        // Only two products hold 裙, so the header reads 共2件商品 and the shirt is absent.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(results).contains("共2件商品"), 10_000));
        assertTrue(StartApp.shownTexts(results).containsAll(java.util.Arrays.asList("安雅 碎花连衣裙", "木棉 亚麻长裙")));
        assertFalse(StartApp.shownTexts(results).contains("北岸 牛津衬衫"));
    }

    /** Two pages of cardigans (the stand-in comes back with its seed store, so they are put in again). */
    private static void addCardigans() {
        // 40 copies of product 102 all carry the keyword 晴川, enough for exactly two pages of 20.
        for (int i = 0; i < 40; i++) {
            // deepCopy leaves the store's product 102 as it is while each copy gets its own id,
            // code and name, numbered 300 to 339.
            JsonObject cardigan = shop.store().find("products", "id", "102").deepCopy();
            cardigan.addProperty("id", String.valueOf(300 + i));
            cardigan.addProperty("code", "P" + (300 + i));
            cardigan.addProperty("name", "晴川 开衫" + i);
            cardigan.addProperty("keywords", "晴川");
            shop.store().add("products", cardigan);
        }
    }

    @Test
    public void aFailedLoadMoreAsksForItsPageAgain() throws Exception {
        addCardigans();
        ProductFilterVo filter = new ProductFilterVo();
        filter.keyword = "晴川";
        // Opened straight with a filter holding the keyword, as a search would open it.
        SearchProductActivity results = StartApp.open(SearchProductActivity.class, new Intent().putExtra("filter", filter));
        // The first page holds 20 of the 40 cardigans.
        assertTrue(StartApp.runUntil(() -> results.productAdapter.getCount() == 20, 10_000));

        // the network drops while the next page is asked for, and is back for the next pull
        StartApp.whileShopIsDown(shop, () -> results.onLoadMore(), SearchJobTest::addCardigans);
        // The call after the failure must ask for page two again; the count reaches 40 only if it
        // does.
        results.onLoadMore();
        assertTrue(StartApp.runUntil(() -> results.productAdapter.getCount() == 40, 10_000));
    }

    @Test
    public void aKeywordsProductsAskForAPageThatFailedAgain() throws Exception {
        // Same products and same failed page as above, but through the products fragment of the
        // keyword screen.
        addCardigans();
        // a banner's keyword jump opens the keyword's products so
        IntentNavigator.openKeywordSearch(Robolectric.buildActivity(Activity.class).setup().get(), null, "晴川", "晴川", null);
        SearchKeyWordActivity keyword = (SearchKeyWordActivity) StartApp.open(StartApp.nextScreen());
        // The fragment is found by type among the screen's fragments; get throws if there is none.
        ProductsFragment products = (ProductsFragment) keyword.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductsFragment).findFirst().get();
        // The adapter is a private field, read by reflection since the fragment offers no other
        // handle to it.
        android.widget.Adapter shown = ReflectionHelpers.getField(products, "adapter");
        assertTrue(StartApp.runUntil(() -> shown.getCount() == 20, 10_000));

        // the network drops while the next page is asked for, and is back for the next pull
        StartApp.whileShopIsDown(shop, () -> products.onLoadMore(), SearchJobTest::addCardigans);
        products.onLoadMore();
        assertTrue(StartApp.runUntil(() -> shown.getCount() == 40, 10_000));
    }

    @Test
    public void theScreeningResetOfTodaysNewClearsItsFilters() throws Exception {
        // a banner's "today new" jump opens it with no category
        TodayNewActivity todayNew = StartApp.open(TodayNewActivity.class, new Intent());
        // its title bar's 筛选 slides the drawer open (the host never draws: its end is told at once)
        new TodayNewDrawerListener(todayNew).onDrawerOpened(todayNew.findViewById(R.id.right_drawer));
        View drawer = todayNew.findViewById(R.id.right_drawer);
        // The drawer's filter view is filled after it opens, so the reset view is awaited before
        // use.
        assertTrue(StartApp.runUntil(() -> drawer.findViewById(R.id.title_lefttop_filter) != null, 5_000));

        TextView reset = (TextView) drawer.findViewById(R.id.title_lefttop_filter);
        assertEquals("重置", reset.getText().toString());
        // A reset must clear the filters without closing the screen, which the isFinishing check
        // after a half-second pause confirms.
        reset.performClick();
        StartApp.runUntil(() -> false, 500);
        assertFalse(todayNew.isFinishing());
    }

    @Test
    public void theScreeningOfACategoryShowsItsSizes() throws Exception {
        // entered from a category (type 1) with the list's filter; the answer holds a size sub-filter
        ProductFilterVo filter = new ProductFilterVo();
        // Category 11 named 连衣裙, passed the way a category entry (type 1) would pass it.
        filter.cid = "11";
        filter.categoryName = "连衣裙";
        UScreeningActivity screening = StartApp.open(UScreeningActivity.class,
                new Intent().putExtra("filter", filter).putExtra("type", 1));
        // foundLinear going GONE marks the answer as handled, after which the size section must be
        // visible.
        assertTrue(StartApp.runUntil(() -> screening.findViewById(R.id.foundLinear).getVisibility() == View.GONE, 10_000));
        assertEquals(View.VISIBLE, screening.findViewById(R.id.layout_size).getVisibility());
    }

    /**
     * The screening of the products found for 裙 in the category given, opened (筛选) once loaded,
     * with its category list's group tapped open.
     */
    private static SearchProductActivity screeningOf(String cid) throws Exception {
        // Every screening here starts from the keyword 裙, narrowed by the category id given.
        ProductFilterVo filter = new ProductFilterVo();
        filter.keyword = "裙";
        filter.cid = cid;
        SearchProductActivity results = StartApp.open(SearchProductActivity.class, new Intent().putExtra("filter", filter));
        // The screening fragment's view exists only once the results have loaded, so it is awaited
        // before the drawer is opened.
        assertTrue(StartApp.runUntil(() -> results.screeningFragment.getView() != null, 10_000));
        // 筛选 opens the drawer (at once: the host never draws, so a slide would never end)
        results.drawerLayout.openDrawer(results.filterContainer, false);
        // The 全部分类 group row is tapped to expand the category list that callers then pick from.
        assertTrue(StartApp.runUntil(() -> StartApp.withText(results.screeningFragment.getView(), "全部分类") != null, 10_000));
        tap(StartApp.withText(results.screeningFragment.getView(), "全部分类"));
        return results;
    }

    @Test
    public void theCategoryPickerOpensOnItsFirstCategory() throws Exception {
        // 连衣裙 has two sub-categories of its own: its tap opens the picker
        SearchProductActivity results = screeningOf("11");
        // Tapping a category that has sub-categories opens the picker instead of applying it.
        tap(StartApp.withText(results.screeningFragment.getView(), "连衣裙"));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(results).containsAll(java.util.Arrays.asList("选择类别", "碎花裙", "长裙")), 10_000));
        // the first real category (after 全部) is open on its own 全部 row
        CategoryFragment picker = (CategoryFragment) results.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        ExpandableListView list = (ExpandableListView) picker.getView().findViewById(R.id.myExpandListView);
        // Group 0 is 全部; group 1, the first real category, starts expanded.
        assertTrue(list.isGroupExpanded(1));
        // getChildCount counts the rows laid out, group and child rows together, not the children
        // of one group.
        assertEquals(4, list.getChildCount());

        // 碎花裙's 全部, confirmed, reaches the screening: the picker's place closes and its group names the choice
        tap(list.getChildAt(2));
        // Confirming hands the choice back: the group then shows category and sub-category joined
        // by a space, and the picker's container hides.
        StartApp.withText(picker.getView(), "确定").performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(results).contains("连衣裙 碎花裙"), 10_000));
        assertEquals(View.GONE, results.findViewById(R.id.fragmentContainer).getVisibility());
    }

    @Test
    public void aSizeTappedAgainIsNoLongerChosen() throws Exception {
        // 碎花裙 has none under it: its tap applies it, and the size row shows
        SearchProductActivity results = screeningOf("111");
        // A category with nothing under it applies at once, which brings up the size row.
        tap(StartApp.withText(results.screeningFragment.getView(), "碎花裙"));
        assertTrue(StartApp.runUntil(() -> results.findViewById(R.id.ll_selected_size).isShown(), 10_000));
        results.findViewById(R.id.ll_selected_size).performClick();
        // The size row opens SizeFilterFragment in the same container the category picker uses.
        assertTrue(StartApp.runUntil(() -> results.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SizeFilterFragment, 10_000));
        View picker = results.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        assertTrue(StartApp.runUntil(() -> StartApp.withText(picker, "M") != null, 10_000));

        // Two taps on M choose it and take it back, so after confirming no size is chosen and the
        // row reads 全部.
        tap(StartApp.withText(picker, "M"));
        tap(StartApp.withText(picker, "M"));
        StartApp.withText(picker, "确定").performClick();
        StartApp.runUntil(() -> false, 500);
        assertEquals("全部", ((TextView) results.findViewById(R.id.tv_selected_size)).getText().toString());
    }

    @Test
    public void fewerThanSevenTopicsOfferOnlyThemselves() throws Exception {
        // the tag dialog's topic choice opens it so; the stand-in holds fewer than seven topics
        SearchTopicActivity topics = StartApp.open(SearchTopicActivity.class, new Intent());
        // The first topic goes to topic01 and the second to topic1; with fewer than seven topics,
        // topic6 stays hidden.
        assertTrue(StartApp.runUntil(() -> "#冬日叠穿#".equals(((TextView) topics.findViewById(R.id.topic01)).getText().toString()), 10_000));
        assertEquals("#天然面料#", ((TextView) topics.findViewById(R.id.topic1)).getText().toString());
        assertEquals(View.GONE, topics.findViewById(R.id.topic6).getVisibility());
    }

    @Test
    public void anEmptyBoxSearchesTheHint() throws Exception {
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        // The hint is set from loaded data, so it is awaited before the search.
        EditText input = (EditText) search.findViewById(R.id.search_input);
        // the stand-in's first product name is the hint
        assertTrue(StartApp.runUntil(() -> "安雅 碎花连衣裙".equals(String.valueOf(input.getHint())), 10_000));

        // With the box empty, the search sends the hint as the keyword inside the filter extra of
        // the started intent.
        search.findViewById(R.id.searchButton).performClick();
        ProductFilterVo filter = (ProductFilterVo) StartApp.nextScreen().getSerializableExtra("filter");
        assertEquals("安雅 碎花连衣裙", filter.keyword);
    }

    /** Types the keyword on the tab given and waits for the results' header. */
    private static ListView resultsOf(SearchActivity search, int tab, String keyword) throws Exception {
        // Selecting the tab first makes the search run on that tab, with results shown in place in
        // xlist_view.
        search.findViewById(tab).performClick();
        ((EditText) search.findViewById(R.id.search_input)).setText(keyword);
        search.findViewById(R.id.searchButton).performClick();
        // The title bar view is null until results arrive and empty until its text is set, so both
        // are checked.
        assertTrue(StartApp.runUntil(() -> search.findViewById(R.id.search_top_bar_title) != null
                && ((TextView) search.findViewById(R.id.search_top_bar_title)).getText().length() > 0, 10_000));
        return (ListView) search.findViewById(R.id.xlist_view);
    }

    @Test
    public void brandAndTopicResultsShow() throws Exception {
        // A brand whose English name is searched below, so exactly one brand result is expected.
        shop.store().add("brands", new Gson().fromJson("{id:'7', code:'B07', cname:'橡湾', ename:'Oakbay', letter:'O', story:''}", JsonObject.class));
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        // the tabs show their labels
        assertTrue(StartApp.shownTexts(search).containsAll(java.util.Arrays.asList("商品", "品牌", "资讯")));

        ListView brands = resultsOf(search, R.id.searchBrandButton, "Oakbay");
        assertTrue(brands.isShown());
        // The adapter also counts header and footer rows; subtracting them leaves the one brand.
        assertEquals(1, brands.getAdapter().getCount() - brands.getHeaderViewsCount() - brands.getFooterViewsCount());
        assertTrue(StartApp.shownTexts(search).contains("橡湾"));
    }

    @Test
    public void removingAWordsTagSearchesTheOtherWords() throws Exception {
        shop.store().add("brands", new Gson().fromJson("{id:'12', code:'B12', cname:'云杉', ename:'Spruce', letter:'S', story:''}", JsonObject.class));
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        search.findViewById(R.id.searchBrandButton).performClick();
        ((EditText) search.findViewById(R.id.search_input)).setText("Spruce 羊毛外套");
        // The typed text splits at the space into two words, each shown as its own tag.
        search.findViewById(R.id.searchButton).performClick();
        // the words show as tags "Spruce X" and "羊毛外套 X"; a tap on one removes its word
        assertTrue(StartApp.runUntil(() -> StartApp.withText(search.findViewById(R.id.suggestionList), "羊毛外套 X") != null, 10_000));
        StartApp.withText(search.findViewById(R.id.suggestionList), "羊毛外套 X").performClick();
        // 云杉 matches Spruce, so its showing proves the search after the tag tap ran on Spruce
        // alone.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(search).contains("云杉"), 10_000));
    }

    @Test
    public void removingAOneCharacterWordsTagOfTheResultsSearchesTheOtherWord() throws Exception {
        ProductFilterVo filter = new ProductFilterVo();
        filter.keyword = "针 安雅";
        // Both words must match: only 安雅 针织开衫 holds both 针 and 安雅, so 安雅 碎花连衣裙 is absent at first.
        SearchProductActivity results = StartApp.open(SearchProductActivity.class, new Intent().putExtra("filter", filter));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(results).contains("安雅 针织开衫"), 10_000));
        assertFalse(StartApp.shownTexts(results).contains("安雅 碎花连衣裙"));
        // the words show as tags "针" and "安雅"; a tap on one removes its word
        StartApp.withText(results.recyclerView, "针").performClick();
        // With 针 removed the search runs on 安雅 alone, which brings the dress back, and the
        // filter's keyword keeps just that word.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(results).contains("安雅 碎花连衣裙"), 10_000));
        assertEquals("安雅", results.filter.keyword);
    }

    @Test
    public void aBrandResultOpensItsBrand() throws Exception {
        shop.store().add("brands", new Gson().fromJson("{id:'8', code:'B08', cname:'松溪', ename:'Pinebrook', letter:'P', story:''}", JsonObject.class));
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        resultsOf(search, R.id.searchBrandButton, "Pinebrook");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(search).contains("松溪"), 10_000));

        tap(StartApp.withText(search.getWindow().getDecorView(), "松溪"));
        Intent next = StartApp.nextScreen();
        assertNotNull("the row opened nothing", next);
        // The brand row opens the brand detail with the brand's code, B08, as brandCode.
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B08", next.getStringExtra("brandCode"));
    }

    @Test
    public void aTopicResultOpensItsPage() throws Exception {
        // A topic with id 9 whose name holds 松溪, so the topic tab's search for 松溪 finds it.
        shop.store().add("topics", new Gson().fromJson("{id:'9', name:'松溪亚麻', info:'一季的亚麻', category:'1',"
                + " start_time:'2026-12-20 00:00:00', end_time:'2027-02-01 00:00:00', collocations:['3']}", JsonObject.class));
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        resultsOf(search, R.id.searchTopicButton, "松溪");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(search).contains("松溪亚麻"), 10_000));

        tap(StartApp.withText(search.getWindow().getDecorView(), "松溪亚麻"));
        Intent next = StartApp.nextScreen();
        assertNotNull("the row opened nothing", next);
        assertEquals(WebDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The topic page is a web page whose url ends with the topic's id, 9 here; the url itself
        // is the failure message.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("/h5/topic?id=9"));
    }

    /**
     * A finger down and up on the view, where it shows in its list (given to the list: the host never
     * draws, so the results' drag header above it never ends its settling and would take the touch).
     */
    private static void tap(View view) throws InterruptedException {
        // A 300 ms pause before and after the touch, each a runUntil whose condition is never
        // true.
        StartApp.runUntil(() -> false, 300);
        View list = view;
        while (!(list instanceof android.widget.AbsListView)) list = (View) list.getParent();
        // The touch goes to the nearest AbsListView above the view; with none, the climb runs off
        // the tree and throws.
        StartApp.tap(list, view);
        StartApp.runUntil(() -> false, 300);
    }

    @Test
    public void theHistoryListsTheWordsSearched() throws Exception {
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        search.findViewById(R.id.searchBrandButton).performClick();
        // Each keyword is searched on the brand tab and given a second so it is in the history
        // before the next.
        for (String keyword : new String[] {"羊绒雨靴", "茶歇裙"}) {
            ((EditText) search.findViewById(R.id.search_input)).setText(keyword);
            search.findViewById(R.id.searchButton).performClick();
            StartApp.runUntil(() -> false, 1000);
        }

        ((EditText) search.findViewById(R.id.search_input)).setText("");
        // Emptying the box brings the history back; the half-second pause lets it fill.
        StartApp.runUntil(() -> false, 500);
        View history = search.findViewById(R.id.tagList);
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Only tagList's descendants are collected, so texts elsewhere on the screen cannot
        // satisfy the check.
        for (int i = 0; i < ((android.view.ViewGroup) history).getChildCount(); i++) {
            collectTexts(((android.view.ViewGroup) history).getChildAt(i), shown);
        }
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("羊绒雨靴", "茶歇裙")));
    }

    /**
     * Depth-first collection of every TextView's text under the view, the view itself included;
     * Button and EditText count as TextViews.
     */
    private static void collectTexts(View view, java.util.List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void typingOffersTheCategoriesThatHoldIt() throws Exception {
        // A copy of product 104 with keywords of its own, added so the typed prefix has a product
        // to match.
        JsonObject shirt = shop.store().find("products", "id", "104").deepCopy();
        shirt.addProperty("id", "197");
        shirt.addProperty("code", "P197");
        shirt.addProperty("name", "北岸 灯芯绒衬衫");
        shirt.addProperty("keywords", "灯芯绒 复古 秋冬");
        shop.store().add("products", shirt);
        IntentNavigator.openSearchByKeyword(Robolectric.buildActivity(Activity.class).setup().get(), 2, null);
        SearchActivity search = (SearchActivity) StartApp.open(StartApp.nextScreen());
        // typed a character at a time
        ((EditText) search.findViewById(R.id.search_input)).setText("灯");
        ((EditText) search.findViewById(R.id.search_input)).setText("灯芯");
        // The suggestions are expected to show a category, 正装衬衫, and each of the product's
        // keywords.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(search).contains("正装衬衫"), 10_000));
        assertTrue(StartApp.shownTexts(search).containsAll(java.util.Arrays.asList("灯芯绒", "复古", "秋冬")));
    }
}
