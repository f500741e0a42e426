/*
 * Drives the collocation screens of a product under Robolectric against one static local shop
 * server: a product's collocations listed, a collocation bought straight to order confirmation,
 * added to the cart, paged, shared to WeChat, browsed by tag and its comments answered. Most tests
 * mark a user signed in by writing ldap_uid and key_is_login into SettingsManager, then open a
 * screen directly with the extras its caller passes. The first test also signs in through
 * StartApp, and the comment test registers an IM user card. Results are read from views after
 * StartApp.runUntil polls out asynchronous loads, from intents taken with StartApp.nextScreen, and
 * from records in the shop store. tap sends a raw down and up touch pair where the tests tap a
 * horizontal list's child.
 */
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

/** The collocations that hold a product, from its detail; one of them bought at once, to the order confirmation, or into the cart, or shared to WeChat; a comment on one answered. */
@RunWith(RobolectricTestRunner.class)
public class Mb2cCollocationBuyJobTest {

    /**
     * Shared by all tests; records a test adds to its store stay for the tests after it.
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
    public void aCollocationOfTheProductIsBoughtAtOnce() throws Exception {
        // Signs in as the first account, then sets ldap_uid to 1001 so the purchase is made as
        // that user.
        StartApp.signIn("13800000001", "pass1234");
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        // as a brand's product list opens it (ActBrandItem)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "101");
        Activity detail = StartApp.open(Mb2cActProductDetail.class, start);
        // P101 is in the collocation 1 only (store.json)
        ViewGroup collocations = detail.findViewById(R.id.collocationsMHLV);
        // P101 belongs to one collocation only, so exactly one child must appear in the strip.
        assertTrue(StartApp.runUntil(() -> collocations.getChildCount() == 1, 20_000));
        // A raw touch on the child, dispatched through its parent list.
        tap(collocations.getChildAt(0));
        // Captures the queued intent out of the lambda. The wait is 5 000 ms because the tap's
        // intent may be queued only after the events are handled.
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        // The IDS extra carries the tapped collocation's id, "1".
        assertEquals("1", next[0].getStringExtra("IDS"));

        Activity collocation = StartApp.open(next[0]);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(collocation).contains("碎花裙配开衫"), 20_000));
        // its two products
        GridView products = collocation.findViewById(R.id.productMHLV);
        // Collocation 1 holds two products.
        assertTrue(StartApp.runUntil(() -> products.getCount() == 2, 20_000));
        collocation.findViewById(R.id.buyTv).performClick();
        // Opening the screen the buy button queued shows the spec sheet as a dialog.
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, whose decor view is
        // searched for the choices.
        StartApp.open(StartApp.nextScreen());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup colours = sheet.findViewById(R.id.productColorLayout);
        // The sheet's colour row fills asynchronously; two colours are expected.
        assertTrue(StartApp.runUntil(() -> colours.getChildCount() == 2, 20_000));
        colours.getChildAt(0).performClick();
        ((View) StartApp.withText(sheet, "M").getParent()).performClick();
        // Submits the first product's choice. The follow-up dialog is then answered with "不需要", so
        // the second product stays unchosen.
        sheet.findViewById(R.id.btnSubmit).performClick();
        // the other product of the collocation is left unchosen
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不需要").performClick();

        Intent confirm = StartApp.nextScreen();
        assertEquals(Mb2cActConfirmOrder.class.getName(), confirm.getComponent().getClassName());
        Activity order = StartApp.open(confirm);
        // Only the chosen product is ordered, so the count is one and the amount is that product's
        // price, 299.00.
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
        // This time the second colour and size S are chosen before submitting.
        colours.getChildAt(1).performClick();
        ((View) StartApp.withText(sheet, "S").getParent()).performClick();
        sheet.findViewById(R.id.btnSubmit).performClick();
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不需要").performClick();

        // The cart is read from the store for user 1001, the ldap_uid set above.
        List<JsonObject> cart = shop.store().cart(shop.store().find("users", "id", "1001"));
        assertTrue(StartApp.runUntil(() -> !cart.isEmpty(), 20_000));
        // The cart line records the chosen variant's barcode and, in cid, collocation 1.
        assertEquals("P10102S", cart.get(0).get("barcode").getAsString());
        assertEquals("1", cart.get(0).get("cid").getAsString());
    }

    @Test
    public void aCollocationOfTwoPagesShowsEachProductOnce() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        // a collocation of our own with 16 products: a page of 15 (the detail's page size), then the cardigan alone
        shop.store().add("collocations", com.google.gson.JsonParser.parseString("{id: '87', name: '一周通勤', info: '十六件搭配',"
                + " tag: '通勤', user_id: '1002', create_time: '2026-12-13 10:00:00', products: ['P101', 'P101', 'P101', 'P101', 'P101',"
                + " 'P101', 'P101', 'P101', 'P101', 'P101', 'P101', 'P101', 'P101', 'P101', 'P101', 'P102']}").getAsJsonObject());
        // as the product detail's collocations open it
        Activity collocation = StartApp.open(Mb2cActCollocationsDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActCollocationsDetail.class).putExtra("IDS", "87"));
        GridView products = collocation.findViewById(R.id.productMHLV);
        // Waiting for at least 16 rows, not exactly 16, lets a duplicated second page also end the
        // wait, so the next two lines can still catch it.
        assertTrue(StartApp.runUntil(() -> products.getCount() >= 16, 20_000));
        // The condition is always false, so this simply waits the full 1 000 ms for any further
        // page to land.
        StartApp.runUntil(() -> false, 1_000);
        // 16 = a first page of 15 plus a second page holding P102 alone; any more rows would mean
        // a page was shown twice.
        assertEquals(16, products.getCount());
        // Index 15 is the last row, the only product of the second page.
        assertEquals("P102", ((com.talnetra.www.extension.mb2c.model.CollocationDetailFilter) products.getAdapter().getItem(15))
                .getDetailInfo().getProductCode());
    }

    @Test
    public void aCollocationIsSharedToWechat() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        // a collocation of our own, as the product detail's collocations open it
        shop.store().add("collocations", com.google.gson.JsonParser.parseString("{id: '85', name: '湖边野餐', info: '针织衫配半裙',"
                + " tag: '出游', user_id: '1002', create_time: '2026-12-13 10:00:00', products: ['P104']}").getAsJsonObject());
        Activity collocation = StartApp.open(Mb2cActCollocationsDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActCollocationsDetail.class).putExtra("IDS", "85"));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(collocation).contains("针织衫配半裙"), 20_000));

        // Passes the screen and its toShare view to Mb2cProductFavouriteJobTest's helper, whose
        // result is read as the parameters shared to WeChat.
        cn.sharesdk.framework.Platform.ShareParams shared = Mb2cProductFavouriteJobTest.sharedToWechat(collocation,
                collocation.findViewById(R.id.toShare));
        assertEquals("湖边野餐", shared.getTitle());
        // The link is the shop's base URL with "/index.php" replaced by the share path, where cid
        // is the collocation's id, 85, and shareuser is the signed-in ldap_uid, 1001.
        assertEquals(shop.baseUrl().replace("/index.php", "/h5/collocation_share?cid=85&shareuser=1001"), shared.getUrl());
    }

    @Test
    public void aTagOfTheCollocationListsTheCollocationsOfThatTag() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        settings.setString("key_is_login", "1");
        // two collocations of our own under the tag 露营, the older one shared once
        shop.store().add("collocations", com.google.gson.JsonParser.parseString("{id: '81', name: '海边假日', info: '亚麻衬衫配短裤',"
                + " tag: '露营', user_id: '1001', create_time: '2026-12-13 10:00:00', products: ['P104']}").getAsJsonObject());
        shop.store().add("collocations", com.google.gson.JsonParser.parseString("{id: '82', name: '山间徒步', info: '冲锋衣配工装裤',"
                + " tag: '露营', user_id: '1002', create_time: '2026-12-13 11:00:00', products: ['P105']}").getAsJsonObject());
        // Share 83 targets collocation 81, so its share count shows "1".
        shop.store().add("shares", com.google.gson.JsonParser.parseString("{id: '83', userId: '1002', sourceId: '81', sourceType: '2',"
                + " memo: '', time: '2026-12-13 12:00:00'}").getAsJsonObject());
        // as the designer home's commodities open it (CommodityFragment)
        Activity collocation = StartApp.open(Mb2cActCollocationsDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActCollocationsDetail.class).putExtra("IDS", "81"));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(collocation).contains("亚麻衬衫配短裤"), 20_000));
        assertEquals("1", ((TextView) collocation.findViewById(R.id.shareNum)).getText().toString());
        ViewGroup styles = collocation.findViewById(R.id.styleMHLV);
        // Collocation 81 has a single tag, so exactly one tag child is expected.
        assertTrue(StartApp.runUntil(() -> styles.getChildCount() == 1, 20_000));
        assertEquals("露营", ((TextView) styles.getChildAt(0).findViewById(R.id.styleTv)).getText().toString());
        tap(styles.getChildAt(0));
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));

        Activity similar = StartApp.open(next[0]);
        assertEquals("露营", ((TextView) similar.findViewById(R.id.lblTitle)).getText().toString());
        GridView grid = ((com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView) similar
                .findViewById(R.id.gv_search_combos)).getRefreshableView();
        // Exactly two collocations carry this tag, 81 and 82.
        assertTrue(StartApp.runUntil(() -> grid.getCount() == 2, 20_000));
        // the newest first, each with its maker
        assertEquals("设计师林", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_user_name_tv)).getText().toString());
        // The first cell is collocation 82, the newer of the two, so its id is the IDS the click
        // queues.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("82", StartApp.nextScreen().getStringExtra("IDS"));
    }

    /** A finger down and up on the view, where it shows on the screen. */
    private static void tap(View view) {
        // getLocationOnScreen fills the view's top-left screen coordinates into at[0] and at[1].
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Aims at the centre of the view, e.g. a 100×40 view at (20, 300) gives (70, 320).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the parent, which decides which child lies under the point.
        View list = (View) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms at the same point, so it reads as a tap and not as a
        // long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aCommentOfTheCollocationGetsAReply() throws Exception {
        // Registers the IM user card for user 1002, the user the settings below sign in.
        StartApp.imUser(StartApp.imCard("1002", "13800000002", "设计师林"));
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        settings.setString("key_is_login", "1");
        // a comment of our own by 小凡 on the collocation 1
        shop.store().add("collocation_comments", com.google.gson.JsonParser.parseString("{id: '71', cid: '1', user_id: '1001',"
                + " info: '开衫颜色很温柔', score: '5', to_user_id: '', create_time: '2026-12-13 09:00:00'}").getAsJsonObject());
        // the collocation's comments, as the system opens the declared screen with the collocation's id
        Activity comments = StartApp.open(ActCollocationCommentList.class, new Intent(RuntimeEnvironment.getApplication(),
                ActCollocationCommentList.class).putExtra("key_comment_collocation_id_value", "1"));
        android.widget.ListView list = ((com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView) comments
                .findViewById(R.id.lvCommentList)).getRefreshableView();
        // The adapter is set asynchronously, so the test waits for it before unwrapping the header
        // adapter.
        assertTrue(StartApp.runUntil(() -> list.getAdapter() != null, 20_000));
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // ours, the newest, and the one of store.json
        assertEquals(2, rows.getCount());
        // Row 0 is the comment added above, the newest; the other row is the store's own comment.
        assertEquals("开衫颜色很温柔", ((com.talnetra.www.extension.mb2c.model.WxCollocationComment) rows.getItem(0)).getContent());
        // Position 1 of the outer list is row 0 of the wrapped adapter when one header view sits
        // above it.
        list.performItemClick(rows.getView(0, null, list), 1, 1);

        Activity replies = StartApp.open(StartApp.nextScreen());
        // Always false, so it waits the full 1 000 ms for the reply screen to load before text is
        // typed.
        StartApp.runUntil(() -> false, 1_000);
        ((TextView) replies.findViewById(R.id.etContent)).setText("谢谢喜欢");
        replies.findViewById(R.id.btnSend).performClick();
        // The reply is sent to the server asynchronously, so the store is polled until a comment
        // with this text exists.
        assertTrue(StartApp.runUntil(() -> shop.store().find("collocation_comments", "info", "谢谢喜欢") != null, 20_000));
        JsonObject reply = shop.store().find("collocation_comments", "info", "谢谢喜欢");
        assertEquals("1", reply.get("cid").getAsString());
        // The reply is addressed to 1001, the author of the comment it answers, and belongs to
        // collocation 1.
        assertEquals("1001", reply.get("to_user_id").getAsString());
        // opened again, the reply comes from the store under its comment
        Activity again = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), CollocationReplyComments.class)
                .putExtras(replies.getIntent()));
        // A fresh reply screen, opened with the first one's extras, must load the reply from the
        // store.
        android.widget.ListView replyList = ((com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView) again
                .findViewById(R.id.lvCommentList)).getRefreshableView();
        android.widget.ListAdapter replyRows = ((android.widget.HeaderViewListAdapter) replyList.getAdapter()).getWrappedAdapter();
        // Two rows: the answered comment and the reply.
        assertTrue(StartApp.runUntil(() -> replyRows.getCount() == 2, 20_000));
        // The reply follows its comment, at index 1.
        assertEquals("谢谢喜欢", ((com.talnetra.www.extension.mb2c.model.WxCollocationComment) replyRows.getItem(1)).getContent());
    }

    @Test
    public void theCollocationsCommentListShowsTheStores() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        settings.setString("key_is_login", "1");
        shop.store().add("collocation_comments", com.google.gson.JsonParser.parseString("{id: '72', cid: '2', user_id: '1001',"
                + " info: '大衣很显瘦', score: '5', to_user_id: '', create_time: '2026-12-13 09:30:00'}").getAsJsonObject());
        // as a person home's 显示更多 opens it (PersonHomeAdapter)
        Activity comments = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ActProductCommentList.class)
                .putExtra("key_comment_collocation_id_key", "sourceID").putExtra("key_comment_collocation_id_value", "2"));
        android.widget.ListView list = ((com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView) comments
                .findViewById(R.id.lvCommentList)).getRefreshableView();
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Collocation 2 has only the comment added above, so exactly one row is expected.
        assertTrue(StartApp.runUntil(() -> rows.getCount() == 1, 20_000));
        // The row's content view shows that comment's text.
        assertEquals("大衣很显瘦", ((TextView) rows.getView(0, null, list).findViewById(R.id.content)).getText().toString());
    }
}
