/*
 * Drives the brand screens end to end against one shop server started for the whole class. Each
 * test starts from an entry point (the navigator, the brands dialog or a banner jump), takes the
 * Intent that a tap queues from nextScreen, opens it, and polls until the loaded content shows.
 * The server is shared static state: several tests add brands or products to its store and never
 * remove them, so counts such as the letter tab's grid depend on what other tests have added. The
 * retry and paging tests take the server down mid-test, then bring it back and put their data in
 * again.
 */
package com.talnetra.app.activity.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.vo.BrandTempListVo;
import com.talnetra.app.dialog.BrandsDialog;
import com.talnetra.app.fragment.brand.BrandProductsFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.brand.AppBrandInfo;

import stubs.server.ShopServer;

/** All brands lists the brands by letter; a brand opens its page, whose products are the brand's. */
@RunWith(RobolectricTestRunner.class)
public class BrandJobTest {

    /**
     * Shared by every test in the class, so additions made to its store stay in place for
     * whichever tests run later.
     */
    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        // The store starts with the seed data that later lookups rely on, such as products 102 and
        // 105 and banner 2.
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test; by then the retry test has restarted the server on its
        // old port, so this stops the live instance.
        shop.stop();
    }

    @Test
    public void aBrandOpensItsPageWithItsProducts() throws Exception {
        // A bare Activity is built only to give the navigator a context to start from; the screen
        // it asks for is not launched here but collected with nextScreen.
        IntentNavigator.openAllBrands(Robolectric.buildActivity(Activity.class).setup().get());
        // nextScreen returns the Intent the previous step queued, and open launches it, so each
        // step's target can be checked before its screen is built.
        Activity brands = StartApp.open(StartApp.nextScreen());
        // The logo view exists only once the brand list has loaded, and findViewById returns the
        // first one in the hierarchy, which must be brand B01.
        assertTrue(StartApp.runUntil(() -> brands.findViewById(R.id.logo) != null, 10_000));

        brands.findViewById(R.id.logo).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        // The brand page is keyed by brand code rather than id, so the extra must carry B01.
        assertEquals("B01", next.getStringExtra("brandCode"));

        Activity brand = StartApp.open(next);
        ViewGroup tabs = (ViewGroup) brand.findViewById(R.id.tab);
        // Polls until both tabs exist, because getChildAt(1) on a tab row that has not filled yet
        // would return null.
        assertTrue(StartApp.runUntil(() -> tabs.getChildCount() == 2, 10_000));
        tabs.getChildAt(1).performClick();
        // Both 安雅 products must show and the 北岸 one must not, so the list is limited to the opened
        // brand rather than listing the whole shop.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(brand).contains("安雅 碎花连衣裙"), 10_000));
        assertTrue(StartApp.shownTexts(brand).contains("安雅 针织开衫"));
        assertFalse(StartApp.shownTexts(brand).contains("北岸 牛津衬衫"));
    }

    @Test
    public void aBrandWithNoCategoryOpensOnItsItems() throws Exception {
        // a brand with no products yet has no category tab
        shop.store().add("brands", new Gson().fromJson("{id:'11', code:'B11', cname:'云杉', ename:'Spruce', letter:'S', story:''}", JsonObject.class));
        // B11 was just added with no products, so its page has nothing to put on a category tab.
        IntentNavigator.openBrandDetail(Robolectric.buildActivity(Activity.class).setup().get(), "B11");
        Activity brand = StartApp.open(StartApp.nextScreen());
        android.support.v4.view.ViewPager pages = brand.findViewById(R.id.viewPager);
        // A set adapter marks the page as built; only after that is the current page read, and it
        // must be 1.
        assertTrue(StartApp.runUntil(() -> pages.getAdapter() != null, 10_000));
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void theBrandsDialogOpensTheTappedBrand() throws Exception {
        // B04 is filed under letter B, so in the dialog's list it follows that letter's row.
        shop.store().add("brands", new Gson().fromJson("{id:'4', code:'B04', cname:'白鹭', ename:'Egret', letter:'B', story:''}", JsonObject.class));
        // the 品牌 page's 筛选 opens the dialog as this does
        BrandsDialog dialog = new BrandsDialog(Robolectric.buildActivity(Activity.class).setup().get(), R.style.Dialog_Fullscreen);
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.dealListView);
        // Waits past any adapter with six or fewer rows before scanning.
        assertTrue(StartApp.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 6, 10_000));
        // Letter rows and brand rows share one adapter, so every row is scanned and only
        // AppBrandInfo rows are matched by code; if several match, the last one wins.
        int egret = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AppBrandInfo && "B04".equals(((AppBrandInfo) item).brand_code)) egret = i;
        }

        // A null view sends the click straight to the list's item listener at the found position.
        list.performItemClick(null, egret, 0);
        Intent next = StartApp.nextScreen();
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B04", next.getStringExtra("brandCode"));
        // the letter's own row opens nothing
        list.performItemClick(null, egret - 2, 0);
        // A null from nextScreen shows that the click queued no Intent.
        assertEquals(null, StartApp.nextScreen());
    }

    @Test
    public void aPavilionJumpListsTheCategorysBrands() throws Exception {
        shop.store().add("brands", new Gson().fromJson("{id:'5', code:'B05', cname:'青禾', ename:'Qinghe', letter:'Q', story:''}", JsonObject.class));
        // deepCopy leaves stored product 105 unchanged while the copy gets its own id and code and
        // the new brand B05, so B05 has a product filed wherever 105 is.
        JsonObject coat = shop.store().find("products", "id", "105").deepCopy();
        coat.addProperty("id", "195");
        coat.addProperty("code", "P195");
        coat.addProperty("brand", "B05");
        shop.store().add("products", coat);
        // a home icon of type 35 with the men's entry
        BannerJumper.dispatchBannerJump(Robolectric.buildActivity(Activity.class).setup().get(), "35", "1", "", "0", "", "男装", false, "");
        // The entry id passed to the jump arrives as the fid extra, 1 here.
        Intent next = StartApp.nextScreen();
        assertEquals("1", next.getStringExtra("fid"));
        Activity pavilion = StartApp.open(next);
        // the rows are as tall as their images once the screen's width is known: scroll as a finger would
        ListView rows = pavilion.findViewById(R.id.data_list);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(pavilion).contains("北岸"), 20_000));
        // scrolledTo is polled because rows further down the list are built only once they scroll
        // into view.
        assertTrue(StartApp.runUntil(() -> StartApp.scrolledTo(pavilion, rows, "青禾"), 20_000));
        // No row may be a BrandTempListVo named 安雅, so a brand left out of this pavilion is not
        // listed.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            assertFalse(row instanceof BrandTempListVo && "安雅".equals(((BrandTempListVo) row).name));
        }
    }

    @Test
    public void theNewPavilionsLetterTabsListTheirBrands() throws Exception {
        // B06 under letter M is expected as the second cell of the third letter tab.
        shop.store().add("brands", new Gson().fromJson("{id:'6', code:'B06', cname:'梅岭', ename:'Meiling', letter:'M', story:''}", JsonObject.class));
        IntentNavigator.openNewBrandPavilion(Robolectric.buildActivity(Activity.class).setup().get(), "2");
        // The cast gives access to the activity's adapter and listView fields, which the checks
        // below read directly.
        NewBrandPavilionActivity pavilion = (NewBrandPavilionActivity) StartApp.open(StartApp.nextScreen());
        GridView brands = (GridView) pavilion.findViewById(R.id.gridView);
        // the page has come in, its categories above the letters: A-E, 安雅, 北岸 (and the brands other cases add)
        assertTrue(StartApp.runUntil(() -> pavilion.adapter.getGroupCount() > 0
                && brands.getAdapter() != null && brands.getAdapter().getCount() >= 2, 10_000));

        pavilion.findViewById(R.id.tab_third).performClick();
        // Both the adapter count and the laid-out child count must reach 2, since the adapter can
        // hold two items before the grid has made the views that getChildAt reads.
        assertTrue(StartApp.runUntil(() -> brands.getAdapter().getCount() == 2 && brands.getChildCount() == 2, 10_000));
        brands.getChildAt(1).findViewById(R.id.logo).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B06", next.getStringExtra("brandCode"));
    }

    @Test
    public void theNewPavilionShowsItsBrandsWhenALoadThatFailedIsRetried() throws Exception {
        // Keeps the port so the server can return at the same address, then stops it so the page's
        // first load fails.
        int port = shop.port();
        shop.stop();
        IntentNavigator.openNewBrandPavilion(Robolectric.buildActivity(Activity.class).setup().get(), null);
        NewBrandPavilionActivity pavilion = (NewBrandPavilionActivity) StartApp.open(StartApp.nextScreen());
        // A one-slot array lets the lambda hand the found button out of the wait, because a lambda
        // cannot assign a local variable.
        View[] retry = new View[1];
        try {
            // the shop is away: the load fails and the screen offers to try again
            assertTrue(StartApp.runUntil(() -> (retry[0] = pavilion.findViewById(R.id.dialog_action_button)) != null
                    && retry[0].isShown(), 20_000));
        } finally {
            // Restarting in finally leaves the server up for the other tests even if the wait
            // above fails.
            shop.start(port);
        }
        // Tapping retry with the server back must load the groups and show the list in place of
        // the error.
        retry[0].performClick();
        assertTrue(StartApp.runUntil(() -> pavilion.adapter.getGroupCount() > 0, 10_000));
        assertTrue(pavilion.listView.isShown());
    }

    @Test
    public void theBrandAreaAsksForAPageThatFailedAgain() throws Exception {
        // two pages of brands (the stand-in comes back with its seed store, so they are put in again)
        Runnable brands = () -> {
            // Twelve brands, B40 to B51 under letter S, are added to the seed brands so the area
            // has more than one page.
            for (int i = 0; i < 12; i++) {
                shop.store().add("brands", new Gson().fromJson("{id:'" + (40 + i) + "', code:'B" + (40 + i)
                        + "', cname:'松风" + i + "', ename:'Pine" + i + "', letter:'S', story:''}", JsonObject.class));
            }
        };
        brands.run();
        BrandAreaActivity area = StartApp.open(BrandAreaActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrandAreaActivity.class));
        // A count of 10 marks the first page; the brands beyond it need a further page.
        assertTrue(StartApp.runUntil(() -> area.adapter.getCount() == 10, 10_000));

        // the network drops while the next page is asked for, and is back for the next pull
        StartApp.whileShopIsDown(shop, () -> area.onLoadMore(), brands);
        // This second pull must ask again for the page that failed while the server was down; the
        // count rising from 10 to 15 shows it arrived.
        area.onLoadMore();
        assertTrue(StartApp.runUntil(() -> area.adapter.getCount() == 15, 10_000));
    }

    @Test
    public void aBrandsItemsAskForAPageThatFailedAgain() throws Exception {
        // a brand with two pages of items (the stand-in comes back with its seed store, so they are put in again)
        Runnable items = () -> {
            shop.store().add("brands", new Gson().fromJson("{id:'13', code:'B13', cname:'晴川', ename:'Qingchuan', letter:'Q', story:''}", JsonObject.class));
            // Twenty-five copies of product 102, ids 400 to 424, all go to B13, which is more than
            // the 20 items of its first page.
            for (int i = 0; i < 25; i++) {
                JsonObject cardigan = shop.store().find("products", "id", "102").deepCopy();
                cardigan.addProperty("id", String.valueOf(400 + i));
                cardigan.addProperty("code", "P" + (400 + i));
                cardigan.addProperty("brand", "B13");
                shop.store().add("products", cardigan);
            }
        };
        items.run();
        IntentNavigator.openBrandDetail(Robolectric.buildActivity(Activity.class).setup().get(), "B13");
        BrandDetailActivity brand = (BrandDetailActivity) StartApp.open(StartApp.nextScreen());
        ViewGroup tabs = (ViewGroup) brand.findViewById(R.id.tab);
        assertTrue(StartApp.runUntil(() -> tabs.getChildCount() == 2, 10_000));
        tabs.getChildAt(1).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(brand).contains("安雅 针织开衫"), 10_000));
        // The fragment is found by type among the activity's fragments, and its private adapter is
        // read by reflection to count the loaded items, not only the visible ones.
        BrandProductsFragment products = (BrandProductsFragment) brand.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BrandProductsFragment).findFirst().get();
        android.widget.Adapter shown = ReflectionHelpers.getField(products, "adapter");
        assertTrue(StartApp.runUntil(() -> shown.getCount() == 20, 10_000));

        // the network drops while the next page is asked for, and is back for the next pull
        StartApp.whileShopIsDown(shop, () -> products.onLoadMore(), items);
        products.onLoadMore();
        // 25 after the pull means the last 5 copies came on the page asked for again.
        assertTrue(StartApp.runUntil(() -> shown.getCount() == 25, 10_000));
    }

    @Test
    public void theBrandHallShowsItsBannerThatOpensTheBrand() throws Exception {
        // the store's brand banner now opens 北岸
        shop.store().find("banners", "id", "2").getAsJsonObject("jump").addProperty("tid", "B02");
        // a banner of type 16 opens the brand hall
        BannerJumper.dispatchBannerJump(Robolectric.buildActivity(Activity.class).setup().get(), "16", "", "", "0", "", "", false, "");
        Activity hall = StartApp.open(StartApp.nextScreen());
        android.widget.AbsListView list = hall.findViewById(R.id.data_list);
        // Waits for the banner and for the list to have scrolled as far as Beyond Shore;
        // setSelection(0) then returns the list to its first row before the banner is tapped.
        assertTrue(StartApp.runUntil(() -> hall.findViewById(R.id.banner) != null && StartApp.scrolledTo(hall, list, "Beyond Shore"), 10_000));
        list.setSelection(0);

        hall.findViewById(R.id.banner).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        // B02 comes from the tid written into banner 2's jump at the start of this test.
        assertEquals("B02", next.getStringExtra("brandCode"));
    }
}
