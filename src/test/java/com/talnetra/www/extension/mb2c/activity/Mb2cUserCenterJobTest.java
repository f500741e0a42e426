/*
 * Drives the mb2c user centre and the screens it opens end to end under Robolectric, against one
 * stub shop server started for the whole class. Each test seeds the server's store and the
 * SettingsManager keys the centre reads ("ldap_uid", and KEY_IS_LOGIN where a screen asks whether
 * the user is signed in). It then opens the centre through StartApp, drains or reads the screens
 * it starts, and clicks through to orders, after-sales, profile, follows or settings. Results are
 * checked on screen, polled with StartApp.runUntil, and in the store records the actions were
 * meant to change. Nothing here removes the records a test adds, so later tests in the class may
 * meet them.
 */
package com.talnetra.www.extension.mb2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.activity.ULoginActivity;
import com.talnetra.www.R;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** The mb2c user centre shows the signed-in user's counts and order badges from the SOA services. */
@RunWith(RobolectricTestRunner.class)
public class Mb2cUserCenterJobTest {

    /**
     * Shared by every test in the class: set in startServer before any test runs and stopped only
     * after all of them have run.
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

    /** An IM user signed in by an earlier test class stays in the IM settings singletons: each test starts without one. */
    @Before
    public void forgetImUser() {
        // Only the IM user is reset here. The server's store and the SettingsManager values an
        // earlier test set are not, so each test sets the keys it needs itself.
        StartApp.forgetImUser();
    }

    @Test
    public void userCentreShowsCountsAndUnpaidOrders() throws Exception {
        // the IM login keeps the user id under "ldap_uid" (SnsLoadDataManager); the designer 1002 has two collocations
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // An unpaid order of user 1002. The badge assertion below expects this to be the only
        // order counted as waiting for payment, with status 0 and judged false being the values
        // that put it there.
        JsonObject unpaid = new JsonObject();
        unpaid.addProperty("id", "9001");
        unpaid.addProperty("userId", "1002");
        unpaid.addProperty("status", 0);
        unpaid.addProperty("judged", false);
        // Added before the centre opens, so the centre's first fetch of orders already contains
        // it.
        shop.store().add("orders", unpaid);

        // as CloudAssistanceListActivity opens it for the user's own cell (Tools.jump)
        Mb2cActUserCenter screen = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        TextView name = screen.findViewById(R.id.usercenter_titlename);
        TextView collocations = screen.findViewById(R.id.usercenter_match_number);
        // The name is polled for up to 20 000 ms because it arrives from the server. The
        // collocation count is then read without waiting, so the test expects it to be filled in
        // by the time the name is.
        assertTrue(StartApp.runUntil(() -> "设计师林".equals(name.getText().toString()), 20_000));
        assertEquals("2", collocations.getText().toString());
        // The badge's frame is waited for until it is visible, and only then is its number read;
        // "1" is the single unpaid order seeded above.
        assertTrue(StartApp.runUntil(() -> screen.findViewById(R.id.fl_badgeview_waitpay_number).getVisibility() == View.VISIBLE, 10_000));
        assertEquals("1", ((TextView) screen.findViewById(R.id.badgeview_waitpay_number)).getText().toString());
    }

    @Test
    public void withoutAUserTheCentreAsksForLogin() throws Exception {
        // An empty "ldap_uid" stands for no user, and the first screen the centre starts must then
        // be the login activity.
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "");
        StartApp.open(Mb2cActUserCenter.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        // nextScreen hands back the Intent the app started, and its component names the activity
        // it targets.
        assertEquals(ULoginActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());
    }

    @Test
    public void waitingPayOpensTheUnpaidOrders() throws Exception {
        // Both the StartApp sign-in and the "ldap_uid" key are set, since the centre reads its
        // user from that key.
        StartApp.signIn("13800000001", "pass1234");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1001");
        // Gson parses leniently here, so single-quoted strings and unquoted names are accepted.
        // The "orderno" NO9002 is the text later looked for in the order list.
        shop.store().add("orders", new Gson().fromJson("{id:'9002', orderno:'NO9002', userId:'1001', status:0, createDate:'',"
                + " qty:1, amount:299.0, fee:0.0, discount:0.0, paid:false, judged:false, lines:[{barcode:'P10101M', num:'1'}]}",
                JsonObject.class));
        Mb2cActUserCenter centre = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        // The screen the centre starts on opening is taken and dropped, so the nextScreen after
        // the click returns the orders intent rather than that earlier one.
        StartApp.nextScreen();
        centre.findViewById(R.id.usercenter_waitpayment_layout).performClick();
        Intent orders = StartApp.nextScreen();
        // The wait-payment entry must pass the "WaitingPay" state in "key_order_state_index" to
        // the order list.
        assertEquals("WaitingPay", orders.getStringExtra("key_order_state_index"));
        // The list is opened from the very intent the click produced, so it gets exactly the
        // extras the centre set.
        ActMyOrder list = StartApp.open(ActMyOrder.class, orders);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("NO9002"), 20_000));
    }

    @Test
    public void afterSalesListsTheRefundsAndReturnsAndCancelsThem() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // a refund and a return of our own, both still applied for
        shop.store().add("returns", new Gson().fromJson("{id:'9301', code:'R9301', userId:'1002', orderId:'9300', orderno:'NO9300',"
                + " type:'1', state:'0', reason:'不想要了', remark:'', barcode:'P10101M', num:1, amount:299.0,"
                + " createDate:'2026-12-13 10:00:00', lastModifiedDate:'2026-12-13 10:00:00', events:[]}", JsonObject.class));
        // The first record has type '1' and shows on the tab open by default. This one has type
        // '2' and is only looked for after the tab switch further down.
        shop.store().add("returns", new Gson().fromJson("{id:'9302', code:'R9302', userId:'1002', orderId:'9310', orderno:'NO9310',"
                + " type:'2', state:'0', reason:'尺码不合适', remark:'', barcode:'P10101M', num:1, amount:299.0,"
                + " createDate:'2026-12-13 11:00:00', lastModifiedDate:'2026-12-13 11:00:00', events:[]}", JsonObject.class));
        Mb2cActUserCenter centre = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        // Drains every screen the centre starts on opening, so the next nextScreen call returns
        // the one the click starts.
        while (StartApp.nextScreen() != null) {
        }
        centre.findViewById(R.id.llayout_refund).performClick();
        // The cast requires the refund entry to open ChooseRefundGoodsActivity itself.
        ChooseRefundGoodsActivity afterSales = (ChooseRefundGoodsActivity) StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(afterSales).contains("NO9300"), 20_000));
        // Before anything is cancelled, the refund row shows its applied-for state text.
        assertTrue(StartApp.shownTexts(afterSales).contains("退款申请中"));
        // The btnLeft of the row holding NO9300 opens a dialog, and its confirm button is pressed
        // on the next line.
        button(afterSales, "NO9300", R.id.btnLeft).performClick();
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(afterSales).contains("退款已取消"), 20_000));
        // The store record must now carry state "-1", the value the screen's cancelled text goes
        // with.
        assertEquals("-1", shop.store().find("returns", "id", "9301").get("state").getAsString());

        // Switches the tab by its label; the return with NO9310 is looked for only after this.
        StartApp.withText(afterSales.getWindow().getDecorView(), "退货").performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(afterSales).contains("NO9310"), 20_000));
        button(afterSales, "NO9310", R.id.btnLeft).performClick();
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // For the return, the test waits on the store record rather than on screen text.
        assertTrue(StartApp.runUntil(() -> "-1".equals(shop.store().find("returns", "id", "9302").get("state").getAsString()), 20_000));
    }

    @Test
    public void afterSalesTurnedSidewaysHoldsOneRefundList() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        Mb2cActUserCenter centre = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        while (StartApp.nextScreen() != null) {
        }
        centre.findViewById(R.id.llayout_refund).performClick();
        // Built with Robolectric's ActivityController instead of StartApp.open, because recreate()
        // needs the controller. setup() takes the activity through its creation steps to resumed.
        org.robolectric.android.controller.ActivityController<ChooseRefundGoodsActivity> afterSales =
                org.robolectric.Robolectric.buildActivity(ChooseRefundGoodsActivity.class, StartApp.nextScreen()).setup();
        // the phone turns sideways: the screen is made anew and gets back the tab it held
        afterSales.recreate();
        // After recreation exactly one FragmentRefundMoney may be attached. A fragment restored
        // from saved state plus a second one added anew would make the count 2.
        assertEquals(1, afterSales.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.talnetra.www.extension.mb2c.fragment.returnsrefunds.FragmentRefundMoney).count());
    }

    @Test
    public void aNicknameChangedInTheProfileReachesTheCentre() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1001");
        // the IM login marks the user signed in (SettingsManager.isLogin), which the centre's 修改资料 asks
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString(SettingsManager.KEY_IS_LOGIN, "1");
        Mb2cActUserCenter centre = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        while (StartApp.nextScreen() != null) {
        }
        // The changedata entry only proceeds for a signed-in user, which is why KEY_IS_LOGIN is
        // set to "1" above.
        centre.findViewById(R.id.usercenter_changedata).performClick();
        android.app.Activity profile = StartApp.open(StartApp.nextScreen());
        profile.findViewById(R.id.nickname_click).performClick();
        android.app.Activity nickname = StartApp.open(StartApp.nextScreen());
        ((android.widget.EditText) nickname.findViewById(R.id.et_update_name)).setText("王的衣橱");
        nickname.findViewById(R.id.btn_update_nickname).performClick();
        // The nickname screen finishing is taken as the sign that the change was saved; the store
        // record must then hold the new nick_name.
        assertTrue(StartApp.runUntil(nickname::isFinishing, 20_000));
        assertEquals("王的衣橱", shop.store().find("users", "id", "1001").get("nick_name").getAsString());

        // A fresh centre is opened rather than the first one reused, so the name must come from a
        // new load of the profile.
        Mb2cActUserCenter again = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        TextView name = again.findViewById(R.id.usercenter_titlename);
        assertTrue(StartApp.runUntil(() -> "王的衣橱".equals(name.getText().toString()), 20_000));
    }

    @Test
    public void aRefundOfTheAfterSalesOpensItsDetail() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        shop.store().add("returns", new Gson().fromJson("{id:'9321', code:'R9321', userId:'1002', orderId:'9320', orderno:'NO9320',"
                + " type:'1', state:'0', reason:'未按约定时间发货', remark:'等太久了', barcode:'P10101M', num:1, amount:299.0,"
                + " createDate:'2026-12-13 10:00:00', lastModifiedDate:'2026-12-13 10:00:00', events:[]}", JsonObject.class));
        Mb2cActUserCenter centre = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        while (StartApp.nextScreen() != null) {
        }
        centre.findViewById(R.id.llayout_refund).performClick();
        android.app.Activity afterSales = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(afterSales).contains("NO9320"), 20_000));
        // the row's state button (its state shows beside the order number too)
        button(afterSales, "NO9320", R.id.btnRight).performClick();
        android.app.Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("R9321"), 20_000));
        assertTrue(StartApp.shownTexts(detail).contains("未按约定时间发货"));
        assertTrue(StartApp.shownTexts(detail).contains("等太久了"));
    }

    @Test
    public void theFollowedAreCountedAndLeftFromTheCentre() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        settings.setString(SettingsManager.KEY_IS_LOGIN, "1");
        // the designer follows 小凡, who follows nobody
        boolean[] followed = new boolean[1];
        // Follows user 1001 through AttentionManager before the centre opens, and the test waits
        // for the callback's ok before going on.
        com.talnetra.www.manager.AttentionManager.getInstance().addAttention("1001", ok -> followed[0] = ok);
        assertTrue(StartApp.runUntil(() -> followed[0], 20_000));
        Mb2cActUserCenter centre = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        while (StartApp.nextScreen() != null) {
        }
        TextView follows = centre.findViewById(R.id.usercenter_attention_number);
        // contentEquals compares with the CharSequence that getText returns, without a toString.
        assertTrue(StartApp.runUntil(() -> "1".contentEquals(follows.getText()), 20_000));
        centre.findViewById(R.id.usercenter_attention_number_layout).performClick();
        android.app.Activity list = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("小凡"), 20_000));
        assertTrue(StartApp.shownTexts(list).contains("关注0"));
        // its button leaves 小凡: the centre, shown again, counts none
        list.findViewById(R.id.btnAdd).performClick();
        // A fixed one-second pause: the condition is never true, so runUntil runs to its limit and
        // its result is ignored. The unfollow is given that time before the centre reopens.
        StartApp.runUntil(() -> false, 1_000);
        // A new centre instance must read the count again, so it shows 0 only if the unfollow
        // reached the server.
        Mb2cActUserCenter again = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        TextView none = again.findViewById(R.id.usercenter_attention_number);
        assertTrue(StartApp.runUntil(() -> "0".contentEquals(none.getText()), 20_000));
    }

    @Test
    public void theSettingsFeedbackReachesTheShop() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // the IM login marks the designer signed in (SettingsManager.isLogin)
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString(SettingsManager.KEY_IS_LOGIN, "1");
        Mb2cActUserCenter centre = StartApp.open(Mb2cActUserCenter.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        while (StartApp.nextScreen() != null) {
        }
        centre.findViewById(R.id.setting_layout).performClick();
        android.app.Activity settings = StartApp.open(StartApp.nextScreen());
        // The settings screen's feedback entry is waited for before it is clicked.
        assertTrue(StartApp.runUntil(() -> settings.findViewById(R.id.settings_suggestion_layout) != null, 10_000));
        settings.findViewById(R.id.settings_suggestion_layout).performClick();
        android.app.Activity feedback = StartApp.open(StartApp.nextScreen());
        ((TextView) feedback.findViewById(R.id.suggestion_content)).setText("希望多些通勤搭配");
        feedback.findViewById(R.id.btn_ok).performClick();
        // The toast text is the success signal the test waits for.
        assertTrue(StartApp.runUntil(() -> "提交成功，谢谢".equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // The store keeps feedback under "opinion". The record found by that text must carry the
        // signed-in id 1002 as "user_id".
        JsonObject kept = shop.store().find("feedback", "opinion", "希望多些通勤搭配");
        assertEquals("1002", kept.get("user_id").getAsString());
    }

    /** The button of that id in the after-sales row of the order number shown. */
    private static View button(android.app.Activity screen, String orderNo, int id) {
        // Starts at the view showing the order number and climbs its parents until one holds a
        // view with the wanted id. The nearest such ancestor is that order's own row, so the
        // button returned belongs to the same row rather than another one.
        View row = StartApp.withText(screen.getWindow().getDecorView(), orderNo);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        // findViewById searches the ancestor itself and its descendants, so this is the same view
        // the loop's last check found.
        return row.findViewById(id);
    }
}
