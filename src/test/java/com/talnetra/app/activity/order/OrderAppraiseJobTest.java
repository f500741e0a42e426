/*
 * Drives the appraisal screen end to end against a stub shop server that is started once for the
 * class. An order in the received state is found on the WaitingJudge tab of the order list, and
 * its 评价 button opens OrderAppraiseActivity, whose submit must write comments into the server's
 * store. The first test plants the order straight in the store. The second builds the order
 * through the app: a new user's cart, the checkout, the store marking it paid and shipped, and the
 * user confirming receipt. Both count the store's comments before the submit and read the new ones
 * from that index on, so comments left by earlier tests don't matter.
 */
package com.talnetra.app.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.ShoppingCartActivity;
import com.talnetra.app.nav.IntentNavigator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** A received order is appraised from the orders to appraise; the comment joins the product's. */
@RunWith(RobolectricTestRunner.class)
public class OrderAppraiseJobTest {

    /**
     * Shared by both tests and kept between them, so the store's lists still hold what earlier
     * tests added; the tests therefore count lists instead of expecting them empty.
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
    public void appraiseAReceivedOrder() throws Exception {
        // the user of an earlier test may still be held: sign in anew against this store
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        JsonObject order = StoreOrders.add(shop, StoreOrders.RECEIVED);
        // The size before the submit is the index the new comment lands at; with 4 comments
        // already stored, the one made here is read with get(4).
        int comments = shop.store().list("comments").size();
        Activity list = OrderListJobTest.orders("WaitingJudge");
        // The list loads from the server, so the test waits up to 20 s for the planted order's
        // number to appear among the shown texts.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains(order.get("orderno").getAsString()), 20_000));

        StartApp.withText(list.getWindow().getDecorView(), "评价").performClick();
        // A one-element array lets the lambda hand back the Intent it took off the queue, since a
        // lambda may only read effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        assertEquals(OrderAppraiseActivity.class.getName(), next[0].getComponent().getClassName());
        // The appraise screen is started from the very Intent the list asked for, so it gets the
        // order's extras exactly as the app built them.
        Activity appraise = StartApp.open(next[0]);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(appraise).contains("安雅 碎花连衣裙"), 20_000));

        // Submitted without touching stars or words: the score 5 and words asserted below are what
        // the screen sends for a row left alone.
        appraise.findViewById(R.id.appraise_submit).performClick();
        // Polled on the object StoreOrders.add returned; the test relies on the server setting
        // judged on that same object.
        assertTrue(StartApp.runUntil(() -> order.get("judged").getAsBoolean(), 20_000));
        JsonObject comment = shop.store().list("comments").get(comments);
        assertEquals("P101", comment.get("product").getAsString());
        assertEquals("5", comment.get("score").getAsString());
        assertEquals("有范品质,值得推荐!", comment.get("info").getAsString());
    }

    /**
     * Two products in one order must each keep the stars and words set on their own row, even
     * after the list scrolls; the second row's words stay empty and its comment is stored with the
     * default words.
     */
    @Test
    public void aNewUsersOrderOfTwoProductsKeepsTheStarsAndWordsOfItsRow() throws Exception {
        // a new user with an address of its own and two other products in the cart
        JsonObject user = shop.store().newUser("13900000041", "pass4141");
        JsonObject address = new JsonObject();
        // Address keys as the server's store holds them; the checkout later shows this address as
        // COUNTRY, PROVINCE, CITY, COUNTY and ADDRESS joined with spaces.
        String[][] fields = {{"ID", shop.store().nextId()}, {"UserId", user.get("id").getAsString()}, {"NAME", "小林"},
                {"COUNTRY", "中国"}, {"PROVINCE", "上海"}, {"CITY", "上海市"}, {"COUNTY", "静安区"}, {"ADDRESS", "南京西路9号"},
                {"MOBILENO", "13900000041"}, {"POST_CODE", "200040"}, {"ISDEFAULT", "1"}};
        for (String[] f : fields) {
            address.addProperty(f[0], f[1]);
        }
        shop.store().addresses(user).add(address);
        // One of each barcode goes into this user's cart, so after selecting all the cart's total
        // is expected to read ￥658.
        for (String barcode : new String[]{"P10203M", "P10302L"}) {
            JsonObject line = new JsonObject();
            line.addProperty("id", shop.store().nextId());
            line.addProperty("barcode", barcode);
            line.addProperty("qty", 1);
            line.addProperty("cid", "");
            line.addProperty("aid", "0");
            shop.store().cart(user).add(line);
        }
        // Clears WeChatPayManager's static instance by reflection so the launch below builds it
        // anew on this test's application instead of keeping one from an earlier test.
        java.lang.reflect.Field wx = com.talnetra.app.order.WeChatPayManager.class.getDeclaredField("instance");
        wx.setAccessible(true);
        wx.set(null, null);
        StartApp.launch(60_000);
        StartApp.signIn("13900000041", "pass4141");

        // the cart's checkout, submitted; paid and shipped by the store, received by the user
        Activity cart = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        assertTrue(StartApp.runUntil(() -> cart.findViewById(R.id.select_toggle).isShown(), 20_000));
        // select_toggle selects every cart line; checkout is pressed only once the total for both
        // lines shows.
        cart.findViewById(R.id.select_toggle).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(cart).contains("￥658"), 10_000));
        cart.findViewById(R.id.check_out_btn).performClick();
        Activity checkout = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(checkout).contains("中国 上海 上海市 静安区 南京西路9号"), 10_000));
        // Orders counted before the submit, so the order this checkout creates is read at that
        // index.
        int orders = shop.store().list("orders").size();
        checkout.findViewById(R.id.submitButton).performClick();
        assertTrue(StartApp.runUntil(() -> shop.store().list("orders").size() > orders, 20_000));
        JsonObject order = shop.store().list("orders").get(orders);
        // The store side moves the order through payment and then shipping directly; each call
        // must report success before the app sees the order as shipped.
        assertTrue(shop.store().markPaid(order.get("id").getAsString()));
        assertTrue(shop.store().markShipped(order.get("id").getAsString()));
        Activity shipped = OrderListJobTest.orders("WaitingConfirm");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(shipped).contains(order.get("orderno").getAsString()), 20_000));
        // Confirms receipt from the WaitingConfirm tab through the dialog's 是 button, as a user
        // would.
        OrderListJobTest.tapAndConfirm(shipped, "确认收货", "是");
        // The received state is what puts the order on the WaitingJudge tab opened next.
        assertTrue(StartApp.runUntil(() -> order.get("status").getAsInt() == StoreOrders.RECEIVED, 10_000));

        Activity list = OrderListJobTest.orders("WaitingJudge");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains(order.get("orderno").getAsString()), 20_000));
        // Drains every screen started so far, so the next nextScreen after tapping 评价 returns the
        // appraise screen and not an earlier one.
        while (StartApp.nextScreen() != null) {
            // the screens opened on the way (the payment's answer, the orders) are passed by
        }
        StartApp.withText(list.getWindow().getDecorView(), "评价").performClick();
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        Activity appraise = StartApp.open(next[0]);
        // The first row of the appraise list is 安雅 针织开衫, the product the stars and words below go
        // to.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(appraise).contains("安雅 针织开衫"), 20_000));

        // 4 stars on the row shown, then the words typed a key at a time, the screen laid out between keys
        ((ViewGroup) appraise.findViewById(R.id.iv_appraise_detail_rating_custom)).getChildAt(3).performClick();
        // getChildAt(3) above is the fourth star of that row's rating view, which gives the score
        // 4 checked later.
        EditText words = appraise.findViewById(R.id.iv_appraise_detail_edit);
        for (char key : "开衫很软".toCharArray()) {
            words.append(String.valueOf(key));
            // The condition never holds, so this only runs the app for 300 ms between keys; the
            // false result is ignored.
            StartApp.runUntil(() -> false, 300);
        }
        // the list scrolled to its end, the other product's row, which shows no words; 3 stars on it
        ListView rows = appraise.findViewById(R.id.listview);
        // Scrolls half the list's height a step until canScrollList(1) reports no further downward
        // scroll, so the last child is the list's last row.
        assertTrue(StartApp.runUntil(() -> {
            rows.scrollListBy(rows.getHeight() / 2);
            return !rows.canScrollList(1);
        }, 10_000));
        // The last child on screen is the second product's row, a view the list may have reused
        // while scrolling.
        View other = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("木棉 亚麻长裙", ((TextView) other.findViewById(R.id.v_order_detail_product_name)).getText().toString());
        // Empty words here show the typed text stayed with the first product and wasn't carried
        // onto this row.
        assertEquals("", ((EditText) other.findViewById(R.id.iv_appraise_detail_edit)).getText().toString());
        ((ViewGroup) other.findViewById(R.id.iv_appraise_detail_rating_custom)).getChildAt(2).performClick();
        int comments = shop.store().list("comments").size();
        appraise.findViewById(R.id.appraise_submit).performClick();
        // The screen finishes itself after a successful submit; the toast checked next is the one
        // it raises.
        assertTrue(StartApp.runUntil(appraise::isFinishing, 20_000));
        assertEquals("发表成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Expected comments in the order they are stored: P102 with 4 stars and the typed words,
        // P103 with 3 stars and the default words sent for an empty row.
        String[][] kept = {{"P102", "4", "开衫很软"}, {"P103", "3", "有范品质,值得推荐!"}};
        for (int i = 0; i < kept.length; i++) {
            JsonObject comment = shop.store().list("comments").get(comments + i);
            assertEquals(kept[i][0], comment.get("product").getAsString());
            assertEquals(kept[i][1], comment.get("score").getAsString());
            assertEquals(kept[i][2], comment.get("info").getAsString());
        }

        // The order list serves as the context; the product detail's count of comments for P102
        // must now include the one just submitted.
        IntentNavigator.openProductDetail(list, "P102");
        Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("全部评价(1)"), 20_000));
    }
}
