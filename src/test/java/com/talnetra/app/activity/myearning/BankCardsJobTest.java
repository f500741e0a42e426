/*
 * A seller with no card reaches my bank cards through the proxy, using the activity returned by
 * the launch. The seller taps the empty tip and opens the add screen. The first submit carries
 * only a card number and asks which bank it belongs to. That fills in the bank name and loads the
 * bank logo. After the owner and branch are filled in, a second submit with the same button binds
 * the card. The test then checks both the cards list and the server store.
 */
package com.talnetra.app.activity.myearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;

import stubs.server.ShopServer;

/** A seller with no card binds one from my bank cards; the bank is found from the card number. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsJobTest {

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

    @Test
    public void bindsACardFoundByItsNumber() throws Exception {
        // The second seeded account is used because it starts with no bound card.
        StartApp.signIn("13800000002", "pass5678");
        // my bank cards (我的银行卡)
        new ChangeOldMbVoidProxy().gotoBindBankCardAct(StartApp.launch(60_000), true);
        // The cast also asserts that the proxy started the bank cards screen.
        BindingBankCardActivity cards = (BindingBankCardActivity) StartApp.open(StartApp.nextScreen());
        View none = cards.findViewById(R.id.relative_bandcard_tip);
        // The tip appears only after the card load comes back empty, so waiting for it means the
        // list has loaded.
        assertTrue(StartApp.runUntil(() -> none.getVisibility() == View.VISIBLE, 20_000));
        none.performClick();

        AddBankCardsActivity add = (AddBankCardsActivity) StartApp.open(StartApp.nextScreen());
        ((EditText) add.findViewById(R.id.editBankCardNumber)).setText("6222020200005678");
        // With only the number entered, this press runs the bank lookup; the same button binds the
        // card later, once the rest of the form is filled in.
        add.findViewById(R.id.btnBindingBackSubmit).performClick();
        TextView bank = add.findViewById(R.id.tv_bankcard_name);
        assertTrue(StartApp.runUntil(() -> "中国工商银行".contentEquals(bank.getText()), 20_000));
        // the bank's logo comes from the stand-in (its 8-pixel grey square)
        ImageView logo = add.findViewById(R.id.bankcard_image);
        // The logo counts as loaded only when it is a bitmap 8 pixels wide, which is the image the
        // server returns; any other drawable keeps the wait going.
        assertTrue(StartApp.runUntil(() -> logo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 8, 20_000));
        ((EditText) add.findViewById(R.id.editBankCardOwner)).setText("林设");
        ((EditText) add.findViewById(R.id.branch_bank_name)).setText("西湖支行");
        // The second press, now with the owner and branch filled in, sends the binding.
        add.findViewById(R.id.btnBindingBackSubmit).performClick();

        ListView list = cards.findViewById(R.id.lvBandingBank);
        // The list has header views, so the count comes from the wrapped adapter; 1 means the new
        // card is the only row.
        assertTrue(StartApp.runUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1, 20_000));
        // Confirms on the server side as well that the number was stored and linked to the bank
        // the lookup matched.
        List<JsonObject> held = shop.store().cards(shop.store().userByAccount("13800000002"));
        assertEquals("6222020200005678", held.get(0).get("no").getAsString());
        assertEquals("1", held.get(0).get("bank_id").getAsString());
    }
}
