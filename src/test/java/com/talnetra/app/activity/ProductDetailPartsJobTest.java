/*
 * Opens the product detail for a product code through IntentNavigator and exercises the parts
 * reached from it: the size chart, the question form, the buy dialog and the comment list. A shop
 * server started once for the class answers the requests. Several tests read its store afterwards
 * to confirm what the screen sent, such as the newest consult or the cart line. Screens are taken
 * with StartApp.nextScreen, opened with StartApp.open, then polled with runUntil until their data
 * shows.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;

import stubs.server.ShopServer;

/** From the product detail: its size chart, asking a question, putting a size in the cart, its comments' list. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailPartsJobTest {

    /**
     * Shared by every test, started once before the class and stopped once after it.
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

    /**
     * Uses a throwaway Robolectric activity as the launching context, then opens the intent it
     * started and waits until productDetail is filled, so callers get a loaded screen or the test
     * fails after 20 seconds.
     */
    private static ProductDetailV4Activity openDetail(String code) throws Exception {
        IntentNavigator.openProductDetail(Robolectric.buildActivity(Activity.class).setup().get(), code);
        ProductDetailV4Activity detail = (ProductDetailV4Activity) StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> detail.productDetail != null, 20_000));
        return detail;
    }

    /** Taps the chip that shows the text (the text's nearest clickable holder). */
    private static void tap(View text) {
        // Climbs from the text through its parents to the first view with a click listener; if
        // none has one, the climb runs off the top of the tree and throws instead of returning.
        View chip = text;
        while (!chip.hasOnClickListeners()) {
            chip = (View) chip.getParent();
        }
        chip.performClick();
    }

    @Test
    public void theDetailShowsTheSizeChart() throws Exception {
        ProductDetailV4Activity detail = openDetail("P101");
        // The arrow brings up the picture details; the table is checked by scrolling the detail
        // list until each header cell and value is reached.
        detail.findViewById(R.id.iv_product_detail_v2_bottom_arrow).performClick();
        // the picture details under the size picture: the size table, a column a row
        assertTrue(StartApp.runUntil(() -> StartApp.scrolledTo(detail, detail.findViewById(R.id.list_product_detail),
                "胸围", "腰围", "裙长", "84", "100"), 10_000));
    }

    @Test
    public void aQuestionAskedOnTheDetailIsKept() throws Exception {
        // Signed in before the detail opens, so the question is asked as this account.
        StartApp.signIn("13800000001", "pass1234");
        ProductDetailV4Activity detail = openDetail("P102");
        // Half a second of pause, a runUntil whose condition is never true, before the question
        // tab is tapped.
        StartApp.runUntil(() -> false, 500);
        detail.findViewById(R.id.product_question_tab_layout).performClick();
        // ask_button is looked up again on each poll because it is null until the question tab's
        // content is in place.
        assertTrue(StartApp.runUntil(() -> detail.findViewById(R.id.ask_button) != null
                && detail.findViewById(R.id.ask_button).isShown(), 10_000));
        detail.findViewById(R.id.ask_button).performClick();
        Intent ask = StartApp.nextScreen();
        assertEquals(ProductQuestionCreateActivity.class.getName(), ask.getComponent().getClassName());

        ProductQuestionCreateActivity create = (ProductQuestionCreateActivity) StartApp.open(ask);
        ((EditText) create.findViewById(R.id.nle_product_question_ask_input)).setText("羊毛含量多少？");
        StartApp.withText(create.getWindow().getDecorView(), "提交").performClick();
        // The form finishing itself after the submit is the sign the wait looks for.
        assertTrue(StartApp.runUntil(create::isFinishing, 10_000));

        List<JsonObject> consults = shop.store().list("consults");
        // The newest consult is last in the store's list, so it is the one this submit added.
        JsonObject last = consults.get(consults.size() - 1);
        assertEquals("P102", last.get("product").getAsString());
        assertEquals("羊毛含量多少？", last.get("question").getAsString());
    }

    @Test
    public void aChosenSizeGoesIntoTheCart() throws Exception {
        JsonObject user = shop.store().userByAccount("13800000001");
        StartApp.signIn("13800000001", "pass1234");
        // Emptying the cart first makes the line added below the only one, so get(0) is that line.
        shop.store().cart(user).clear();
        ProductDetailV4Activity detail = openDetail("P101");
        detail.findViewById(R.id.ll_product_detail_v2_wish_button).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        View panel = buy.getWindow().getDecorView();
        // The colour chips come after a load and are awaited; the size chips are awaited again
        // after the colour tap.
        assertTrue(StartApp.runUntil(() -> StartApp.withText(panel, "米白") != null, 10_000));
        tap(StartApp.withText(panel, "米白"));
        assertTrue(StartApp.runUntil(() -> StartApp.withText(panel, "L") != null, 2_000));
        tap(StartApp.withText(panel, "L"));
        buy.findViewById(R.id.btn_buy).performClick();

        assertTrue(StartApp.runUntil(() -> !shop.store().cart(user).isEmpty(), 10_000));
        JsonObject line = shop.store().cart(user).get(0);
        // The expected barcode starts with the product code P101 and ends with the chosen size L;
        // a single buy gives a quantity of one.
        assertEquals("P10102L", line.get("barcode").getAsString());
        assertEquals(1, line.get("qty").getAsInt());
    }

    @Test
    public void aFailedLoadMoreOfTheCommentsAsksForItsPageAgain() throws Exception {
        // two pages of comments (the stand-in comes back with its seed store, so they are put in again)
        Runnable comments = () -> {
            // 25 comments make a first page of 20 and a second of 5, so the count goes from 20 to
            // 25.
            for (int i = 0; i < 25; i++) {
                JsonObject comment = new JsonObject();
                comment.addProperty("product", "P103");
                comment.addProperty("user_id", "1001");
                comment.addProperty("score", "5");
                comment.addProperty("info", "很合身" + i);
                shop.store().add("comments", comment);
            }
        };
        comments.run();
        // as the detail's comments row opens it
        IntentNavigator.openCommentList(Robolectric.buildActivity(Activity.class).setup().get(), "P103", "2", false);
        CommentListActivity list = (CommentListActivity) StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> list.adapter.getCount() == 20, 10_000));

        // the network drops while the next page is asked for, and is back for the next pull
        StartApp.whileShopIsDown(shop, () -> list.onLoadMore(), comments);
        // The call after the failed one must ask for page two again; had the failure moved the
        // page on, the count would never reach 25.
        list.onLoadMore();
        assertTrue(StartApp.runUntil(() -> list.adapter.getCount() == 25, 10_000));
    }
}
