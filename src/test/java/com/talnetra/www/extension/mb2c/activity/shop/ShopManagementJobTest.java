/*
 * Covers the designer's shop management screen and what it opens: the settled-money page, the
 * two-page bank-card binding, the consumer list of fans and the bank-card list's default switch.
 * One stub shop server serves the whole class. Tests seed users, follows and cards in its store,
 * and open the screen through StartApp with the extras the app's own callers pass. They then
 * follow the chain of started screens with StartApp.nextScreen, checking screen text, toasts and
 * the store after each step.
 */
package com.talnetra.www.extension.mb2c.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import stubs.server.ShopServer;

/** The designer's shop management, its settled money and a bank card bound from it. */
@RunWith(RobolectricTestRunner.class)
public class ShopManagementJobTest {

    /**
     * Shared by all tests; started once before them and stopped after the last.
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
    public void settledMoneyBindsABankCard() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // as the designer's left menu opens it (LeftFragment, the store entry)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopManagementActivity.class);
        // The same extras the left menu passes. putExtras copies the Bundle's entries into the
        // intent, as the later test does one by one with putExtra.
        Bundle data = new Bundle();
        data.putString("key_title", "");
        data.putBoolean("key_function_show_title", true);
        data.putString("userName", "设计师林");
        data.putString("userPortrait", "");
        intent.putExtras(data);
        Activity management = StartApp.open(ShopManagementActivity.class, intent);
        TextView settled = management.findViewById(R.id.shop_managerment_money_tobe_settled_num);
        // The settled amount comes from the server, so it is polled; the product count of 1002 is
        // then read directly.
        assertTrue(StartApp.runUntil(() -> "153.8".equals(settled.getText().toString()), 20_000));
        assertEquals("2", ((TextView) management.findViewById(R.id.shop_managerment_my_product_num)).getText().toString());

        management.findViewById(R.id.shop_managerment_money_tobe_settled).performClick();
        Activity tobeSettled = StartApp.open(StartApp.nextScreen());
        // On the settled-money page the same amount shows with the currency unit appended, and it
        // is read without waiting.
        assertTrue(StartApp.shownTexts(tobeSettled).contains("153.8元"));
        TextView bind = tobeSettled.findViewById(R.id.fragment_tobe_settled_money_btn_bind_bank_card);
        // The bind button's text is polled until it reads as the bind action before it is clicked.
        assertTrue(StartApp.runUntil(() -> "绑定银行卡".equals(bind.getText().toString()), 10_000));
        bind.performClick();

        Activity first = StartApp.open(StartApp.nextScreen());
        ((EditText) first.findViewById(R.id.add_bank_first_page_editbankcardnumber)).setText("6225881234567890");
        first.findViewById(R.id.add_bank_first_page_next_step).performClick();
        // Holds the intent the lambda finds, since a lambda may only capture effectively final
        // locals. The assignment inside runUntil keeps the first non-null intent.
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 10_000));
        Activity second = StartApp.open(next[0]);
        // The bank name is filled in from the card number typed on the first page; the second page
        // asks only for owner and branch.
        assertEquals("招商银行", ((TextView) second.findViewById(R.id.add_bankcard_second_page_tv_bankcard_name)).getText().toString());
        ((EditText) second.findViewById(R.id.add_bankcard_second_page_editbankcardowner)).setText("林设计");
        ((EditText) second.findViewById(R.id.add_bankcard_second_page_branch_bank_name)).setText("深圳分行");
        second.findViewById(R.id.add_bankcard_second_page_submit).performClick();
        // Submitting opens a confirm dialog, and only its confirm button sends the card.
        StartApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 10_000));
        Activity cards = StartApp.open(next[0]);
        // The card list shows the last four digits of 6225881234567890, here 7890.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(cards).contains("(尾号7890)"), 10_000));
    }

    @Test
    public void aFanIsFollowedBackAndLeftFromTheConsumers() throws Exception {
        // a fan of our own
        shop.store().add("users", JsonParser.parseString("{id: '1003', account: '13800000003', phone: '13800000003',"
                + " password: 'pass9999', nick_name: '阿青'}").getAsJsonObject());
        // ReflectionHelpers reads the store's private "follows" map, in which a user id leads to
        // the set of ids that user follows. The next line therefore makes 1003 a fan of 1002.
        Map<String, Set<String>> follows = ReflectionHelpers.getField(shop.store(), "follows");
        // computeIfAbsent creates the set when 1003 follows nobody yet. This is the store's own
        // map, so later reads see the app's changes too.
        follows.computeIfAbsent("1003", k -> new LinkedHashSet<>()).add("1002");
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        Activity management = StartApp.open(ShopManagementActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopManagementActivity.class)
                .putExtra("key_title", "").putExtra("key_function_show_title", true).putExtra("userName", "设计师林").putExtra("userPortrait", ""));
        // 顾客管理: the designer's fans
        management.findViewById(R.id.shop_managerment_consumer_management).performClick();
        Activity fans = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(fans).contains("阿青"), 20_000));
        ((View) StartApp.withText(fans.getWindow().getDecorView(), "阿青").getParent()).findViewById(R.id.btnAdd).performClick();
        // Both effects are required together: 1002's set now holds 1003, and the app has sent the
        // ACTION_ATTENT broadcast. getOrDefault keeps the check from meeting a null set before the
        // follow lands.
        assertTrue(StartApp.runUntil(() -> follows.getOrDefault("1002", Collections.emptySet()).contains("1003")
                && shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                        .anyMatch(i -> "com.talnetra.www.action.ACTION_ATTENT".equals(i.getAction())), 20_000));
        ((View) StartApp.withText(fans.getWindow().getDecorView(), "阿青").getParent()).findViewById(R.id.btnAdd).performClick();
        // 1002's set exists by now, as the wait above required it to hold 1003.
        assertTrue(StartApp.runUntil(() -> !follows.get("1002").contains("1003"), 20_000));
    }

    @Test
    public void aCardNoBankIssuedIsRefused() throws Exception {
        // There is no StartApp sign-in here; only "ldap_uid" is set, as the first page is opened
        // directly.
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // as the settled money opens it for a user without a card
        Activity first = StartApp.open(AddBankCardFirstPage.class, new Intent(RuntimeEnvironment.getApplication(), AddBankCardFirstPage.class));
        ((EditText) first.findViewById(R.id.add_bank_first_page_editbankcardnumber)).setText("9999001234567890");
        first.findViewById(R.id.add_bank_first_page_next_step).performClick();
        // A number no bank matches is refused with this toast. No second page may be started, so
        // nextScreen must return null.
        assertTrue(StartApp.runUntil(() -> "没有匹配到关联的银行卡，请检查卡号是否正确".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(null, StartApp.nextScreen());
    }

    @Test
    public void theDefaultCardMovesOnlyToAnother() throws Exception {
        // the shopper 1001 holds two cards, the first the default
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1001");
        JsonObject user = shop.store().find("users", "id", "1001");
        // The cards are added straight to the list that cards(user) returns: c1 with default '1'
        // and c2 with '0'.
        shop.store().cards(user).add(new Gson().fromJson("{id:'c1', no:'6222021111222233', name:'凡', bank_id:'1', default:'1'}", JsonObject.class));
        shop.store().cards(user).add(new Gson().fromJson("{id:'c2', no:'6225884444555566', name:'凡', bank_id:'2', default:'0'}", JsonObject.class));
        BankCardsList list = StartApp.open(BankCardsList.class, new Intent(RuntimeEnvironment.getApplication(), BankCardsList.class));
        // The list is waited for by the second card's last four digits.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("(尾号5566)"), 20_000));

        // Pressing set-default on the card that already is the default shows this toast, which is
        // checked at once without waiting.
        row(list, "(尾号2233)").findViewById(R.id.banklist_item_btn_setdefault).performClick();
        assertEquals("该银行卡已是默认的", ShadowToast.getTextOfLatestToast());
        row(list, "(尾号5566)").findViewById(R.id.banklist_item_btn_setdefault).performClick();
        // Moving the default is polled, because it goes through the server.
        assertTrue(StartApp.runUntil(() -> "默认银行卡".equals(((TextView) row(list, "(尾号5566)")
                .findViewById(R.id.banklist_lv_item_default_bankcard)).getText().toString()), 20_000));
        // The old default row's label is then empty, so only one card shows as default.
        assertEquals("", ((TextView) row(list, "(尾号2233)").findViewById(R.id.banklist_lv_item_default_bankcard)).getText().toString());
    }

    /** The list row that shows the text. */
    private static View row(Activity screen, String text) {
        // Climbs from the text view until its parent is a ListView, so the view returned is the
        // list item itself.
        View view = StartApp.withText(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.widget.ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
