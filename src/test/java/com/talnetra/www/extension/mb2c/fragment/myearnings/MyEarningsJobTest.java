/*
 * Drives the shop's earnings screens under Robolectric against a stub shop server that is started
 * once for the class: the earnings totals and the income bill, an earning's order, a month's
 * balance detail, a settlement and a question about it, a withdrawal behind its password, and
 * setting or changing that password. A test either clicks through from shop management, taking
 * each started intent from StartApp.nextScreen and opening it, or starts a screen directly with
 * the extras its code reads. It then waits for the server's reply and checks shown texts, toasts
 * or store records. Records a test adds stay in the shared store for the tests that run after it.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.Mb2cActChangePwd;
import com.talnetra.www.extension.mb2c.activity.Mb2cActWithDrawPwd;
import com.talnetra.www.extension.mb2c.activity.Mb2cActWithDrawalAmount;
import com.talnetra.www.extension.mb2c.activity.shop.ShopManagementActivity;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.widget.dateselector.DateSelector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** The designer's earnings as the shop management opens them, and their income flow, an earning's order; a settlement and a question on it; a withdrawal with its password, the password changed. */
@RunWith(RobolectricTestRunner.class)
public class MyEarningsJobTest {

    /**
     * One server serves the whole class. Anything a test seeds into its store, such as earnings
     * E29, E19 and E9 or settlement S19, is still there for later tests.
     */
    private static ShopServer shop;

    /**
     * Runs once before the first test, so every test talks to the same server. stopServer releases
     * it after the last test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @Test
    public void earningsShowTheWalletAndTheIncomeFlow() throws Exception {
        // The sign-in is paired with the ldap_uid setting for the same user, 1002, so the account
        // and the stored uid agree.
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // Shop management is started with its userName extra. Its my-profit entry then starts the
        // earnings screen, which nextScreen hands back for opening.
        Activity management = StartApp.open(ShopManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopManagementActivity.class).putExtra("userName", "设计师林"));
        management.findViewById(R.id.shop_managerment_my_profit).performClick();
        Activity earnings = StartApp.open(StartApp.nextScreen());
        // the designer 1002 earned 23.90 and 129.90 (store.json) and has cashed nothing
        TextView total = earnings.findViewById(R.id.txtAccumuEarenings);
        // The total only fills in after the server replies, so the test waits for non-empty text
        // before comparing. 23.90 + 129.90 = 153.80, and with nothing cashed the amount shown
        // beside it is also 153.80.
        assertTrue(StartApp.runUntil(() -> total.getText().length() > 0, 20_000));
        assertEquals("153.80", total.getText().toString());
        assertEquals("153.80", ((TextView) earnings.findViewById(R.id.txtAmountValue)).getText().toString());

        earnings.findViewById(R.id.btnEarningsBill).performClick();
        Activity bill = StartApp.open(StartApp.nextScreen());
        ((DateSelector) bill.findViewById(R.id.selector_start)).setSelectDate("2026-11-01");
        ((DateSelector) bill.findViewById(R.id.selector_end)).setSelectDate("2026-12-31");
        // The click on profit_date_select runs the bill query for the range just set on the start
        // and end selectors.
        bill.findViewById(R.id.profit_date_select).performClick();
        // the months in the order the service sends them: December first, then November
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(bill).contains("北岸 牛津衬衫"), 20_000));
        // The list is wrapped in a pull-to-refresh view, so the inner ListView is fetched for
        // scrolling. The coat row comes after the December rows and may only be laid out once the
        // list is scrolled to it.
        ListView rows = ((PullToRefreshListView) bill.findViewById(R.id.lvBalance)).getRefreshableView();
        assertTrue(StartApp.runUntil(() -> StartApp.scrolledTo(bill, rows, "北岸 羊毛大衣"), 5_000));
        // The coat's 129.90 earning is listed with the currency sign and two decimals.
        assertTrue(StartApp.shownTexts(bill).contains("￥129.90"));
    }

    @Test
    public void anEarningOfTheIncomeFlowOpensItsOrder() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // an earning of our own, on an order paid with WeChat
        shop.store().add("earnings", new Gson().fromJson("{\"id\":\"E29\",\"user_id\":\"1002\",\"amount\":31.2,"
                + "\"time\":\"2026-10-18 15:00:00\",\"order_no\":\"NO4029\",\"pay_type\":\"WX\","
                + "\"lines\":[{\"barcode\":\"P10101M\",\"num\":\"1\"}]}", JsonObject.class));
        // E29 is dated in October, so the bill below is queried for October only.
        Activity management = StartApp.open(ShopManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopManagementActivity.class).putExtra("userName", "设计师林"));
        management.findViewById(R.id.shop_managerment_my_profit).performClick();
        Activity earnings = StartApp.open(StartApp.nextScreen());
        earnings.findViewById(R.id.btnEarningsBill).performClick();
        Activity bill = StartApp.open(StartApp.nextScreen());
        ((DateSelector) bill.findViewById(R.id.selector_start)).setSelectDate("2026-10-01");
        ((DateSelector) bill.findViewById(R.id.selector_end)).setSelectDate("2026-10-31");
        bill.findViewById(R.id.profit_date_select).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(bill).contains("安雅 碎花连衣裙"), 20_000));
        ListView rows = ((PullToRefreshListView) bill.findViewById(R.id.lvBalance)).getRefreshableView();
        // withText returns the view holding the text, which can sit inside the row rather than be
        // the row.
        View row = StartApp.withText(rows, "安雅 碎花连衣裙");
        while (row.getParent() != rows) row = (View) row.getParent();
        // The loop above climbs from that text view to the list's direct child, because the row
        // itself is what getPositionForView and performItemClick are given. The click opens the
        // order detail.
        rows.performItemClick(row, rows.getPositionForView(row), 0);

        Activity detail = StartApp.open(StartApp.nextScreen());
        // The detail shows the order number, 31.2 formatted as ￥31.20, and the WX pay type as its
        // WeChat payment label.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("NO4029"), 20_000));
        assertTrue(StartApp.shownTexts(detail).contains("￥31.20"));
        assertTrue(StartApp.shownTexts(detail).contains("微信支付"));
    }

    @Test
    public void aMonthsBalanceDetailListsThatMonthsEarnings() throws Exception {
        // The screen is opened directly with its month and billType extras, so only the open-id
        // setting is set and no sign-in happens.
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString(SettingsManager.KEY_SETTING_OPEN_ID, "1002");
        // December's income, as a monthly sum row tags it ("12&0": the month and the bill type), as the system opens the declared screen
        Activity detail = StartApp.open(com.talnetra.www.extension.mb2c.activity.Mb2cActWxSellerBalanceDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), com.talnetra.www.extension.mb2c.activity.Mb2cActWxSellerBalanceDetail.class)
                        .putExtra("month", "12").putExtra("billType", "0").putExtra("key_title", "12月收入明细"));
        // the designer 1002 earned 23.90 in December and 129.90 in November (store.json)
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("￥23.9"), 20_000));
        // Only December's earning is shown. The November one must be left out by the month extra
        // "12".
        assertTrue(!StartApp.shownTexts(detail).contains("￥129.9"));
    }

    @Test
    public void aSettlementShowsWhatItPaidAndTakesAQuestion() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // an earning of our own, paid out onto the designer's card by a settlement of our own
        shop.store().add("earnings", new Gson().fromJson("{\"id\":\"E19\",\"user_id\":\"1002\",\"amount\":45.5,"
                + "\"time\":\"2026-11-25 09:00:00\",\"order_no\":\"NO4019\",\"lines\":[{\"barcode\":\"P10101M\",\"num\":\"1\"}]}", JsonObject.class));
        // The settlement lists E19 under earnings. Its detail is then expected to show that
        // earning's product and 45.5 as ￥45.50.
        shop.store().add("settlements", new Gson().fromJson("{\"id\":\"S19\",\"user_id\":\"1002\",\"code\":\"JS2026110019\","
                + "\"card_no\":\"6222020200001234\",\"bank_id\":\"1\",\"holder\":\"林设\",\"amount\":45.5,"
                + "\"time\":\"2026-11-28 10:00:00\",\"earnings\":[\"E19\"]}", JsonObject.class));
        Activity management = StartApp.open(ShopManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopManagementActivity.class).putExtra("userName", "设计师林"));
        management.findViewById(R.id.shop_managerment_my_profit).performClick();
        Activity earnings = StartApp.open(StartApp.nextScreen());
        // The settlement bill has its own button on the earnings screen but uses the same date
        // selectors, date-select button and list ids as the income bill.
        earnings.findViewById(R.id.btnSettlementBill).performClick();
        Activity bill = StartApp.open(StartApp.nextScreen());
        ((DateSelector) bill.findViewById(R.id.selector_start)).setSelectDate("2026-11-01");
        ((DateSelector) bill.findViewById(R.id.selector_end)).setSelectDate("2026-11-30");
        bill.findViewById(R.id.profit_date_select).performClick();
        // Settlement rows are found by the settlement code, not by a product name.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(bill).contains("JS2026110019"), 20_000));
        ListView rows = ((PullToRefreshListView) bill.findViewById(R.id.lvBalance)).getRefreshableView();
        View row = StartApp.withText(rows, "JS2026110019");
        while (row.getParent() != rows) row = (View) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0);

        Activity detail = StartApp.open(StartApp.nextScreen());
        Button feedback = detail.findViewById(R.id.btn_feedback);
        // The feedback button turning visible marks the detail as loaded, which is why the text
        // checks come after this wait.
        assertTrue(StartApp.runUntil(() -> feedback.getVisibility() == View.VISIBLE, 20_000));
        assertTrue(StartApp.shownTexts(detail).contains("安雅 碎花连衣裙"));
        assertTrue(StartApp.shownTexts(detail).contains("￥45.50"));
        feedback.performClick();
        Activity question = StartApp.open(StartApp.nextScreen());
        ((EditText) question.findViewById(R.id.et_remark)).setText("少算了一笔");
        question.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the question screen, and the remark is then stored under the
        // settlement's question field.
        assertTrue(StartApp.runUntil(question::isFinishing, 20_000));
        assertEquals("少算了一笔", shop.store().find("settlements", "id", "S19").get("question").getAsString());
    }

    @Test
    public void withdrawalWithItsPasswordTakesTheAmountOffTheBalance() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1001");
        // a seller of our own: an earning of 88.50, a withdrawal password, a default card
        shop.store().add("earnings", new Gson().fromJson("{\"id\":\"E9\",\"user_id\":\"1001\",\"amount\":88.5,"
                + "\"time\":\"2026-12-10 12:00:00\",\"order_no\":\"NO4009\",\"lines\":[{\"barcode\":\"P10101M\",\"num\":\"1\"}]}", JsonObject.class));
        // find returns the store's own user record, so the property added here is what the server
        // reads. The same object is read again at the end for its cashed total.
        JsonObject seller = shop.store().find("users", "id", "1001");
        seller.addProperty("cash_password", "864213");
        shop.store().cards(seller).add(new Gson().fromJson(
                "{\"id\":\"c9\",\"no\":\"6222020200007531\",\"name\":\"王小凡\",\"bank_id\":\"1\",\"default\":\"1\"}", JsonObject.class));
        // as the system opens the declared screen, with the extras its code reads
        Activity pwd = StartApp.open(Mb2cActWithDrawPwd.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActWithDrawPwd.class)
                .putExtra("key_title", "提现密码").putExtra("key_function_show_back", true)
                .putExtra("oldpwd", "864213").putExtra("amount", "88.50").putExtra("accountid", "1001"));
        // The first entry differs from the password passed as oldpwd. The screen toasts a
        // wrong-password message and starts nothing, which nextScreen returning null confirms.
        EditText password = pwd.findViewById(R.id.editWithDrawalPwd);
        password.setText("864210");
        pwd.findViewById(R.id.btnPwd_next).performClick();
        assertTrue(StartApp.runUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 20_000));
        assertEquals(null, StartApp.nextScreen());

        password.setText("864213");
        pwd.findViewById(R.id.btnPwd_next).performClick();
        // With the matching password the screen finishes and starts the withdrawal form. That form
        // shows the default card by the last four digits of its number once the cards arrive.
        assertTrue(StartApp.runUntil(() -> pwd.isFinishing(), 20_000));
        Activity apply = StartApp.open(StartApp.nextScreen());
        TextView card = apply.findViewById(R.id.txt_choose_bankcardDetailNumber);
        assertTrue(StartApp.runUntil(() -> "7531".contentEquals(card.getText()), 20_000));
        ((EditText) apply.findViewById(R.id.editWithdrawalAmount)).setText("23.9");
        // 88.50 − 23.9 = 64.6, shown as ￥64.6. The success toast is the sign that the server
        // accepted the withdrawal.
        apply.findViewById(R.id.btnFinish).performClick();
        assertTrue(StartApp.runUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 20_000));
        assertEquals("￥64.6", ((TextView) apply.findViewById(R.id.txtWithAmount)).getText().toString());
        // the store took it off what may be cashed, onto the default card
        assertEquals(23.9, seller.get("cashed").getAsDouble(), 0.001);
        // The withdrawal is looked up by user and must point at c9, the card marked default.
        JsonObject withdrawal = shop.store().find("withdrawals", "user_id", "1001");
        assertEquals("c9", withdrawal.get("card_id").getAsString());
    }

    @Test
    public void aSecondWithdrawalTakesItsAmountOffWhatTheFirstLeft() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        // The card is added to the live store record for 1002 before the form opens, so the form's
        // card lookup finds it.
        JsonObject seller = shop.store().find("users", "id", "1002");
        shop.store().cards(seller).add(new Gson().fromJson(
                "{\"id\":\"c12\",\"no\":\"6222020200004682\",\"name\":\"林设计\",\"bank_id\":\"1\",\"default\":\"1\"}", JsonObject.class));
        // the withdrawal form as the password screen opens it, with 30.00 to cash
        Activity apply = StartApp.open(Mb2cActWithDrawalAmount.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActWithDrawalAmount.class)
                .putExtra("key_title", "提现").putExtra("amount", "30.00").putExtra("accountid", "1002"));
        TextView card = apply.findViewById(R.id.txt_choose_bankcardDetailNumber);
        assertTrue(StartApp.runUntil(() -> "4682".contentEquals(card.getText()), 20_000));
        EditText amount = apply.findViewById(R.id.editWithdrawalAmount);
        TextView balance = apply.findViewById(R.id.txtWithAmount);
        // Each submit takes its amount off the balance the form currently shows, not off the 30.00
        // it was opened with: 30.00 − 20 = 10.0, then 10.0 − 8 = 2.0. The balance is shown with
        // one decimal.
        amount.setText("20");
        apply.findViewById(R.id.btnFinish).performClick();
        assertTrue(StartApp.runUntil(() -> "￥10.0".contentEquals(balance.getText()), 20_000));
        amount.setText("8");
        apply.findViewById(R.id.btnFinish).performClick();
        assertTrue(StartApp.runUntil(() -> "￥2.0".contentEquals(balance.getText()), 20_000));
    }

    @Test
    public void aShortWithdrawalPasswordIsRefusedForItsLength() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity pwd = StartApp.open(Mb2cActWithDrawPwd.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActWithDrawPwd.class)
                .putExtra("key_title", "提现密码").putExtra("key_function_show_back", true)
                .putExtra("oldpwd", "864213").putExtra("amount", "88.50").putExtra("accountid", "1001"));
        ((EditText) pwd.findViewById(R.id.editWithDrawalPwd)).setText("8642");
        // Four digits fail the six-digit check. The toast is read straight after the click with no
        // wait, and no next screen is started.
        pwd.findViewById(R.id.btnPwd_next).performClick();
        assertEquals("请输入6位提现密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StartApp.nextScreen());
    }

    @Test
    public void theWithdrawalPasswordIsChanged() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        JsonObject seller = shop.store().find("users", "id", "1002");
        // The stored password is set on the live record. isExistPwd true opens the form in the
        // mode where an old password is entered and checked.
        seller.addProperty("cash_password", "246810");
        // as the system opens the declared screen, with the extras its code reads
        Activity change = StartApp.open(Mb2cActChangePwd.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActChangePwd.class)
                .putExtra("key_title", "修改提现密码").putExtra("key_function_show_back", true)
                .putExtra("sellerId", "1002").putExtra("isExistPwd", true));
        ((EditText) change.findViewById(R.id.editOldPwd)).setText("246810");
        ((EditText) change.findViewById(R.id.editNewPwd)).setText("975311");
        ((EditText) change.findViewById(R.id.editNewAgainPwd)).setText("975311");
        change.findViewById(R.id.btnPwdSubmit).performClick();
        assertTrue(StartApp.runUntil(change::isFinishing, 20_000));
        // The new password comes back both in the result intent's updatepwd extra and in the
        // store's cash_password.
        assertEquals("975311", org.robolectric.Shadows.shadowOf(change).getResultIntent().getStringExtra("updatepwd"));
        assertEquals("975311", seller.get("cash_password").getAsString());
    }

    @Test
    public void aFirstWithdrawalPasswordIsSetWithoutAnOldOne() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // 1001 has never set a withdrawal password (store.json)
        Activity set = StartApp.open(Mb2cActChangePwd.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActChangePwd.class)
                .putExtra("key_title", "设置提现密码").putExtra("key_function_show_back", true)
                .putExtra("sellerId", "1001").putExtra("isExistPwd", false));
        ((EditText) set.findViewById(R.id.editNewPwd)).setText("864213");
        ((EditText) set.findViewById(R.id.editNewAgainPwd)).setText("864213");
        // With isExistPwd false only the two new-password fields are filled and the old field
        // stays empty. Submitting still finishes the screen and stores the password for 1001.
        set.findViewById(R.id.btnPwdSubmit).performClick();
        assertTrue(StartApp.runUntil(set::isFinishing, 20_000));
        assertEquals("864213", shop.store().find("users", "id", "1001").get("cash_password").getAsString());
    }
}
