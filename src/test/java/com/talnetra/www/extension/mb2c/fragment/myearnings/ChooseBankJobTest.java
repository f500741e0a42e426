/*
 * Runs the add-card flow of my bank cards, Mb2cActBandingBankCard, against a stub shop server
 * shared by the class. The list screen's add button opens the form, and a first submit with only
 * the card number reveals the bank and owner fields. The bank row can open the bank list, whose
 * chosen item is shown back on the form. A second submit binds the card, after which the store
 * holds it and the list screen shows it.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.Mb2cActBandingBankCard;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** Adding a bank card from my bank cards, the bank chosen from the list of banks. */
@RunWith(RobolectricTestRunner.class)
public class ChooseBankJobTest {

    /**
     * One server for both tests, started before the first and stopped after the last.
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
    public void theBankChosenComesBackToTheForm() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // as the IM person info opens my bank cards (ActPersonInfo)
        Activity cards = StartApp.open(Mb2cActBandingBankCard.class, new Intent(RuntimeEnvironment.getApplication(),
                Mb2cActBandingBankCard.class).putExtra("key_function_show_back", true));
        cards.findViewById(R.id.btnAddBingBankCard).performClick();
        Activity add = StartApp.open(StartApp.nextScreen());
        ((EditText) add.findViewById(R.id.editBankCardNumber)).setText("6222020200005678");
        // The first submit, with only the number filled in, must make the bank row shown, and the
        // test waits for that.
        add.findViewById(R.id.btnBindingBackSubmit).performClick();
        View bank = add.findViewById(R.id.relativebankcardinfo);
        assertTrue(StartApp.runUntil(() -> bank.isShown(), 20_000));
        bank.performClick();

        Activity banks = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(banks).contains("招商银行"), 20_000));
        // The list item holding the bank's name is found by climbing from its text to the child of
        // the ListView.
        View row = StartApp.withText(banks.getWindow().getDecorView(), "招商银行");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // performItemClick with the item's position goes through the ListView's item click
        // listener, as a tap on that row would; 0 is passed as the row id.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The bank list must be finishing at once, and the name must already be on the form, with
        // no wait.
        assertTrue(banks.isFinishing());
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.tv_bankcard_info)).getText().toString());
    }

    @Test
    public void aCardBoundFromTheFormIsListed() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        // as the IM person info opens my bank cards (ActPersonInfo)
        Activity cards = StartApp.open(Mb2cActBandingBankCard.class, new Intent(RuntimeEnvironment.getApplication(),
                Mb2cActBandingBankCard.class).putExtra("key_function_show_back", true));
        cards.findViewById(R.id.btnAddBingBankCard).performClick();
        Activity add = StartApp.open(StartApp.nextScreen());
        ((EditText) add.findViewById(R.id.editBankCardNumber)).setText("6222020200004321");
        add.findViewById(R.id.btnBindingBackSubmit).performClick();
        // ll_other is shown by the first submit and holds the owner and branch fields.
        assertTrue(StartApp.runUntil(() -> add.findViewById(R.id.ll_other).isShown(), 20_000));
        ((EditText) add.findViewById(R.id.editBankCardOwner)).setText("林设计");
        ((EditText) add.findViewById(R.id.branch_bank_name)).setText("杭州西湖支行");
        // The second submit binds the card.
        add.findViewById(R.id.btnBindingBackSubmit).performClick();
        // the store keeps it, and my bank cards, told, list it by its last four digits
        assertTrue(StartApp.runUntil(() -> shop.store().cards(shop.store().find("users", "id", "1002")).size() == 1, 20_000));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(cards).contains("4321"), 20_000));
        // No bank is picked from the list here, so the name shown is the one the form got from the
        // card number.
        assertTrue(StartApp.shownTexts(cards).contains("中国工商银行"));
    }
}
