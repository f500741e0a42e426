/*
 * Drives the mb2c shopping screens under Robolectric against one ShopServer that is started before
 * the class and stopped after it, so every test reads and writes the same store. Each test signs
 * in or sets the login keys in SettingsManager, seeds the store, then opens Mb2cActProductDetail
 * with a product id. It clicks through the spec sheet dialog and the screens that follow, opening
 * each screen the app launched by hand from StartApp.nextScreen. Results are checked on screen
 * and, through shop.store(), in the server's rows.
 */
package com.talnetra.www.extension.mb2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cActConfirmOrder;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.view.AddMinusView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ShopServer;

/** The mb2c product detail, a colour and size into the cart, the cart to the order confirmation; bought at once and paid with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class Mb2cProductCartJobTest {

    /**
     * Static because JUnit's class-level hooks are static; tests query its store directly to seed
     * data and to read back carts, orders and comments.
     */
    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test so every request the app makes in this class reaches the same
        // store.
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @Test
    public void detailToCartToConfirmation() throws Exception {
        // A real sign-in as user 1001; the login keys set below are still needed by the screens
        // that read them.
        StartApp.signIn("13800000001", "pass1234");
        // the IM login keeps the user id and the login flag (SnsLoadDataManager, ActRegStep2)
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        // A default address (ISDEFAULT '1') for user 1001, so the confirmation page has a receiver
        // to fill in before the order can be submitted.
        shop.store().addresses(shop.store().find("users", "id", "1001")).add(new Gson().fromJson("{ID:'7001', UserId:'1001',"
                + " NAME:'王五', MOBILENO:'13700000000', PROVINCE:'浙江', CITY:'杭州市', COUNTY:'西湖区', ADDRESS:'文三路1号',"
                + " POST_CODE:'310000', ISDEFAULT:'1'}", JsonObject.class));
        // as a brand's product list opens it (ActBrandItem)
        Bundle extras = new Bundle();
        // The detail screen reads the product id from the "id" extra; product 101 is the one whose
        // name is awaited below.
        extras.putString("id", "101");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class);
        start.putExtras(extras);
        Mb2cActProductDetail detail = StartApp.open(Mb2cActProductDetail.class, start);
        // Waits for the product name so the product's data has loaded before any button is
        // pressed.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("安雅 碎花连衣裙"), 20_000));

        // add2cartTv opens the spec sheet as a dialog, which is then reached through the latest
        // dialog's decor view.
        detail.findViewById(R.id.add2cartTv).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup colours = sheet.findViewById(R.id.productColorLayout);
        // The colour options fill in after the sheet opens; clicking child 0 before both are added
        // would find no child.
        assertTrue(StartApp.runUntil(() -> colours.getChildCount() == 2, 20_000));
        colours.getChildAt(0).performClick();
        ((View) StartApp.withText(sheet, "M").getParent()).performClick();
        sheet.findViewById(R.id.btnSubmit).performClick();
        // This same list is checked here and again after the order is placed, so both checks rely
        // on it following the store's later changes.
        List<JsonObject> cart = shop.store().cart(shop.store().find("users", "id", "1001"));
        assertTrue(StartApp.runUntil(() -> !cart.isEmpty(), 20_000));
        // The one cart line's barcode is checked against the colour and size chosen above.
        assertEquals("P10101M", cart.get(0).get("barcode").getAsString());

        // cartNum leads to the shopping cart, but earlier screens may already be queued, so
        // intents are taken until the cart's one appears.
        detail.findViewById(R.id.cartNum).performClick();
        Intent next = StartApp.nextScreen();
        while (!Mb2cActShoppingCart.class.getName().equals(next.getComponent().getClassName())) {
            next = StartApp.nextScreen();
        }
        Activity cartScreen = StartApp.open(next);
        // "删除" shows once the cart's rows are drawn, so the controls below act on a loaded cart.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(cartScreen).contains("删除"), 20_000));
        // Selecting all lines first gives submit something to order; without it the confirm screen
        // would not be reached.
        cartScreen.findViewById(R.id.chkAll).performClick();
        cartScreen.findViewById(R.id.btnSubmit).performClick();

        // The confirm screen must be the very next intent after submit, with nothing queued in
        // between.
        Intent confirm = StartApp.nextScreen();
        assertEquals(Mb2cActConfirmOrder.class.getName(), confirm.getComponent().getClassName());
        Activity order = StartApp.open(confirm);
        // One item at 299.00 confirms that the cart line carried over into the order.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(order).contains("共1件商品"), 20_000));
        assertTrue(StartApp.shownTexts(order).contains("¥299.00"));

        // an address comes in (the server's default, or the one the app keeps from before), then the order is
        // submitted to it: the order waits for payment and the line leaves the cart
        TextView receiver = order.findViewById(R.id.tv_receiver_persion);
        assertTrue(StartApp.runUntil(() -> receiver.getText().length() > 0, 20_000));
        order.findViewById(R.id.btnConfirm).performClick();
        assertTrue(StartApp.runUntil(() -> !shop.store().list("orders").isEmpty(), 20_000));
        JsonObject created = shop.store().list("orders").get(0);
        // Status 0 is the waiting-for-payment state named in the comment above.
        assertEquals(0, created.get("status").getAsInt());
        // The receiver stored on the order must equal the one the page showed, whichever address
        // it chose.
        assertEquals(receiver.getText().toString(), created.get("receiver").getAsString());
        assertTrue(cart.isEmpty());
    }

    @Test
    public void boughtAtOnceAndPaidWithWeChatTheOrderWaitsUnpaid() throws Exception {
        // a new process: the WeChat helper and the pay accounts it keeps are made anew on this application
        org.robolectric.util.ReflectionHelpers.setStaticField(WXManager.class, "instance", null);
        // Cleared so that the wait for payModels below shows the confirm page fetched the pay
        // account itself.
        WXManager.payModels = null;
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        // Login keys for user 1002, who is signed in above, so this order and its address belong
        // to that user.
        settings.setString("ldap_uid", "1002");
        settings.setString("key_is_login", "1");
        shop.store().addresses(shop.store().find("users", "id", "1002")).add(new Gson().fromJson("{ID:'7002', UserId:'1002',"
                + " NAME:'林设', MOBILENO:'13600000000', PROVINCE:'浙江', CITY:'杭州市', COUNTY:'上城区', ADDRESS:'解放路8号',"
                + " POST_CODE:'310000', ISDEFAULT:'1'}", JsonObject.class));
        Activity detail = StartApp.open(Mb2cActProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "101"));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("安雅 碎花连衣裙"), 20_000));
        // buyTv opens the same spec sheet, but its submit goes straight to the confirm screen
        // instead of the cart.
        detail.findViewById(R.id.buyTv).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup colours = sheet.findViewById(R.id.productColorLayout);
        assertTrue(StartApp.runUntil(() -> colours.getChildCount() == 2, 20_000));
        colours.getChildAt(0).performClick();
        ((View) StartApp.withText(sheet, "M").getParent()).performClick();
        sheet.findViewById(R.id.btnSubmit).performClick();
        // A one-slot array lets the lambda keep the intent it took; each attempt consumes one
        // queued intent, so ones for other screens are passed over.
        Intent[] confirm = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (confirm[0] = StartApp.nextScreen()) != null
                && Mb2cActConfirmOrder.class.getName().equals(confirm[0].getComponent().getClassName()), 20_000));
        Activity order = StartApp.open(confirm[0]);
        TextView receiver = order.findViewById(R.id.tv_receiver_persion);
        // the server's default address, or the one the app keeps from before
        assertTrue(StartApp.runUntil(() -> receiver.getText().length() > 0, 20_000));
        // and the store's pay account, which the page asks for as it opens
        assertTrue(StartApp.runUntil(() -> WXManager.payModels != null, 20_000));

        // WeChat chosen as the way to pay, then the order submitted
        order.findViewById(R.id.relativePayMent).performClick();
        ((View) StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信支付").getParent()).performClick();
        // The label confirms the dialog's choice took effect before submitting.
        assertEquals("微信支付", ((TextView) order.findViewById(R.id.tv_pay_way)).getText().toString());
        order.findViewById(R.id.btnConfirm).performClick();
        // the store's pay account and the order's prepay go to WeChat, which answers on the app's entry screen: cancelled
        Intent[] answer = new Intent[1];
        // Matched by class-name suffix, as the test names only the WeChat entry activity, not its
        // package; the intent is the WeChat answer the comment above describes.
        assertTrue(StartApp.runUntil(() -> (answer[0] = StartApp.nextScreen()) != null
                && answer[0].getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"), 20_000));
        JsonObject created = shop.store().find("orders", "userId", "1002");
        // The order number in the payment answer's extdata ties the answer to the order just
        // created.
        assertEquals(created.get("orderno").getAsString(), answer[0].getStringExtra("_wxapi_payresp_extdata"));
        StartApp.open(answer[0]);
        // Opening the answer screen is what reports the cancellation as a toast.
        assertEquals("您已取消支付", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // After the cancelled payment the order keeps status 0 and stays unpaid.
        assertEquals(0, created.get("status").getAsInt());
        assertEquals(false, created.get("paid").getAsBoolean());
    }

    @Test
    public void aQuantityTypedAfterPlusPassedTheLimitCanBeConfirmed() throws Exception {
        // Signs in only; no address or login keys are set because the box is never confirmed.
        StartApp.signIn("13800000001", "pass1234");
        Mb2cActProductDetail detail = StartApp.open(Mb2cActProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "101"));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("安雅 碎花连衣裙"), 20_000));
        detail.findViewById(R.id.add2cartTv).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup colours = sheet.findViewById(R.id.productColorLayout);
        assertTrue(StartApp.runUntil(() -> colours.getChildCount() == 2, 20_000));
        // the quantity field opens the box where the quantity is typed
        ((AddMinusView) sheet.findViewById(R.id.addsubminus)).getEtInput().performClick();
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AddMinusView quantity = box.findViewById(R.id.addmodifysubminus);
        EditText typed = quantity.getEtInput();
        View confirm = box.findViewById(R.id.btnSubmitDialog);
        // plus at the limit is refused and the box cannot be confirmed
        typed.setText(String.valueOf(quantity.getMaxStockCount()));
        // Plus at that limit is refused, and the confirm button is hidden as GONE.
        quantity.getBtnAdd().performClick();
        assertEquals(View.GONE, confirm.getVisibility());
        // a quantity within the limit, typed then, can be
        typed.setText("1");
        assertEquals(View.VISIBLE, confirm.getVisibility());
    }

    @Test
    public void theDetailsCommentsAreTheStores() throws Exception {
        // Only the login keys are set, with no sign-in, since reading comments needs no server
        // session here.
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        settings.setString("key_is_login", "1");
        // a comment of our own on the linen dress P103, which has none (store.json)
        shop.store().add("comments", new Gson().fromJson("{product:'P103', user_id:'1001', score:'4', info:'亚麻透气，夏天正好。',"
                + " color:'米色', size:'M', create_time:'2026-12-13 10:00:00'}", JsonObject.class));
        Mb2cActProductDetail detail = StartApp.open(Mb2cActProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "103"));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("木棉 亚麻长裙"), 20_000));
        // Drains every queued screen so the next nextScreen after the click below is the comments
        // screen.
        while (StartApp.nextScreen() != null) {
        }
        detail.findViewById(R.id.goodCommsLayout).performClick();
        Activity comments = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(comments).contains("亚麻透气，夏天正好。"), 20_000));
        // The count heading is "评价(1)" because the seeded comment is the only one on P103.
        assertTrue(StartApp.shownTexts(comments).contains("评价(1)"));
        // The display name the store holds for user 1001 must show next to the comment.
        assertTrue(StartApp.shownTexts(comments).contains("小凡"));
    }

    @Test
    public void theCommentsNextPageBringsTheRestOnce() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        settings.setString("key_is_login", "1");
        // 16 comments of our own on the coat P105, which has none: a page of 15 (the comments' page size) and one more
        for (int i = 1; i <= 16; i++) {
            // Comment i gets create_time minute 10+i, so i=1 (10:11) is the oldest and i=16
            // (10:26) the newest.
            shop.store().add("comments", new Gson().fromJson("{product:'P105', user_id:'1001', score:'5', info:'第" + i + "条评价',"
                    + " color:'黑色', size:'L', create_time:'2026-12-13 10:" + (10 + i) + ":00'}", JsonObject.class));
        }
        Mb2cActProductDetail detail = StartApp.open(Mb2cActProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "105"));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("北岸 羊毛大衣"), 20_000));
        while (StartApp.nextScreen() != null) {
        }
        detail.findViewById(R.id.goodCommsLayout).performClick();
        Activity comments = StartApp.open(StartApp.nextScreen());
        com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView pull = comments.findViewById(R.id.lvCommentList);
        // The list's adapter is a HeaderViewListAdapter because the pull-to-refresh list adds
        // header or footer views; the wrapped adapter counts only comment rows.
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter();
        // The first page is loaded once rows exist and the refresh has ended.
        assertTrue(StartApp.runUntil(() -> rows.getCount() > 0 && !pull.isRefreshing(), 20_000));
        assertTrue(StartApp.shownTexts(comments).contains("评价(16)"));
        // scrolled to the end and pulled up there for the next page
        android.widget.ListView list = pull.getRefreshableView();
        // Each try scrolls half the list's height until it can no longer scroll down, giving at
        // most 5 seconds to reach the end.
        assertTrue(StartApp.runUntil(() -> {
            list.scrollListBy(list.getHeight() / 2);
            return !list.canScrollVertically(1);
        }, 5_000));
        long t = android.os.SystemClock.uptimeMillis();
        // A drag upward, negative y, of three header heights, meant to pass the pull distance that
        // triggers loading the next page.
        float x = pull.getWidth() / 2f, y = pull.getHeight() / 2f, dy = -3f * pull.getResources().getDimensionPixelSize(com.jalvitia.library.R.dimen.ptr_header_height);
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each a tenth further along, so the drag reads as a gradual pull
        // and not a jump.
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        // Waits for all 16 comments, which needs the second page to arrive.
        assertTrue(StartApp.runUntil(() -> rows.getCount() >= 16 && !pull.isRefreshing(), 20_000));
        // Always false, so it just lets a second pass, giving any repeated load time to add rows
        // before the exact count is checked.
        StartApp.runUntil(() -> false, 1_000);
        assertEquals(16, rows.getCount());
        // Row 15, the last, is the oldest comment, "第1条评价", so the rows come newest first across
        // both pages.
        assertEquals("第1条评价", ((com.talnetra.www.extension.mb2c.model.CommentFilter) rows.getItem(15)).getContent());
    }

    @Test
    public void theDetailsSizeChartIsTheStores() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        settings.setString("key_is_login", "1");
        // a size chart of our own for P103
        shop.store().find("products", "code", "P103").add("size_table",
                com.google.gson.JsonParser.parseString("[['尺码', '肩宽'], ['M', '39'], ['L', '41']]"));
        // P103's product row now carries the seeded size table, which the size chart screen is
        // expected to show.
        Mb2cActProductDetail detail = StartApp.open(Mb2cActProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "103"));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("木棉 亚麻长裙"), 20_000));
        // Drains queued screens so the size chart screen is the next one after the click.
        while (StartApp.nextScreen() != null) {
        }
        detail.findViewById(R.id.goodSizeLayout).performClick();
        Activity sizes = StartApp.open(StartApp.nextScreen());
        // A header cell and a value from the seeded table show that the chart comes from the
        // store.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(sizes).contains("肩宽"), 20_000));
        assertTrue(StartApp.shownTexts(sizes).contains("41"));
    }
}
