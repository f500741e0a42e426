/*
 * Before each test, signs in and opens the bank cards screen and then the add screen, so every
 * test starts from an empty add form. lookUp types a number and presses submit, which at this
 * stage only asks for the bank. A number that matches no bank produces a toast, and the rest of
 * the form stays hidden. A matched number lets the bank row open a chooser, and the row tapped
 * there is written back to the add screen.
 */
package com.talnetra.app.activity.myearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.proxy.ChangeActivityProxy;

import stubs.server.ShopServer;

/** Adding a card: a number no bank issued goes no further; the bank row chooses among the banks. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

    /**
     * One server for the class: started before the first test and stopped after the last.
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
     * The add screen of the current test, set fresh by openAddCard.
     */
    private AddBankCardsActivity add;

    @Before
    public void openAddCard() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        BindingBankCardActivity cards = StartApp.open(BindingBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindingBankCardActivity.class));
        // Starts the add screen the way the cards screen does, passing both flags as true; the
        // intent is picked up below by nextScreen.
        ChangeActivityProxy.gotoAddBankCards(cards, true, true);
        add = (AddBankCardsActivity) StartApp.open(StartApp.nextScreen());
    }

    /**
     * Used before the owner and branch are filled in, so the submit press only runs the bank
     * lookup.
     */
    private void lookUp(String number) {
        ((EditText) add.findViewById(R.id.editBankCardNumber)).setText(number);
        add.findViewById(R.id.btnBindingBackSubmit).performClick();
    }

    @Test
    public void aNumberNoBankIssuedGoesNoFurther() throws Exception {
        // Clears earlier toasts, so the latest toast can only come from this lookup.
        ShadowToast.reset();
        lookUp("9999000011112222");
        assertTrue(StartApp.runUntil(() -> "没有匹配到关联的银行卡，请检查卡号是否正确".equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // ll_other stays GONE, so the owner and branch fields never appear for an unmatched
        // number.
        assertEquals(View.GONE, add.findViewById(R.id.ll_other).getVisibility());
    }

    @Test
    public void theBankRowChoosesAmongTheBanks() throws Exception {
        lookUp("6225880000001234");
        TextView bank = add.findViewById(R.id.tv_bankcard_name);
        // The lookup has to succeed first; the bank row only leads anywhere once a bank is known.
        assertTrue(StartApp.runUntil(() -> "招商银行".contentEquals(bank.getText()), 20_000));
        add.findViewById(R.id.relativebankcardinfo).performClick();

        ChooseBankCardActivity choose = (ChooseBankCardActivity) StartApp.open(StartApp.nextScreen());
        ListView banks = choose.findViewById(R.id.lv_chooseBandingBank);
        // Item positions include the header views, so the first bank sits at position header.
        int header = banks.getHeaderViewsCount();
        // The count of bank rows is the adapter count minus the header and footer views; the store
        // is expected to hold 2 banks.
        assertTrue(StartApp.runUntil(() -> banks.getAdapter().getCount() - header - banks.getFooterViewsCount() == 2, 20_000));
        // 中国工商银行, the first
        banks.performItemClick(banks.getAdapter().getView(header, null, banks), header, header);
        // Choosing a bank closes the chooser right away.
        assertTrue(choose.isFinishing());
        // The chosen bank ends up in tv_bankcard_info, while tv_bankcard_name still holds the bank
        // found by the lookup.
        assertEquals("中国工商银行", ((TextView) add.findViewById(R.id.tv_bankcard_info)).getText().toString());
    }
}
