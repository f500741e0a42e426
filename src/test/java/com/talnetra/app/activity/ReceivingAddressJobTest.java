/*
 * Drives the receiving-address list and its add and edit form against a ShopServer started once
 * for the class. Results are checked in the server's address store for the signed-in user.
 * fillAndSend taps a view that starts the form, fills it in, picks a region if none is set, taps
 * 完成 and passes the form's result back to the list. tapInDialog clicks a button in whichever
 * GeneralDialog is showing, and inRow finds a view inside the list row that shows a given name.
 * Both tests clear the stored addresses first, so indexes 0 and 1 are the addresses they add.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.order.RegionManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.ShopServer;

/** The addresses, from my centre's receiving addresses: add (the first is the default), edit, set default, delete. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingAddressJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** The form that the tapped view opens (for a result), filled in and sent; its result goes back to the list. */
    static void fillAndSend(Activity list, View tapped, String name, String address) throws Exception {
        tapped.performClick();
        // The intent is taken before the form opens, so the same intent can be named when the
        // result is handed back at the end.
        Intent started = StartApp.nextScreen();
        Activity form = StartApp.open(started);
        ((EditText) form.findViewById(R.id.name_edit)).setText(name);
        ((EditText) form.findViewById(R.id.phone_edit)).setText("13800000001");
        ((EditText) form.findViewById(R.id.address_edit)).setText(address);
        // Only a form whose area text is empty goes through the region picker. Otherwise the
        // region already shown is kept.
        if (((android.widget.TextView) form.findViewById(R.id.tv_area)).getText().length() == 0) {
            // the region picker, once the regions have come, taken as it opens
            assertTrue(StartApp.runUntil(() -> !RegionManager.getInstance().getProvinceList().isEmpty(), 10_000));
            form.findViewById(R.id.tv_area).performClick();
            tapInDialog("确定");
        }
        StartApp.withText(form.getWindow().getDecorView(), "完成").performClick();
        // A finishing form is the sign that it accepted the input. Its result code and intent are
        // read only after that.
        assertTrue(StartApp.runUntil(form::isFinishing, 10_000));
        // Delivers the form's result to the list through the list's shadow, which calls its
        // onActivityResult. Without this the list would not learn of the new or changed address.
        shadowOf(list).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** Taps the button of the showing GeneralDialog (a loading dialog may stand above it). */
    static void tapInDialog(String text) throws Exception {
        // A one-slot array lets the lambda keep the button it found, because a lambda cannot
        // assign to a local variable.
        View[] button = new View[1];
        assertTrue(StartApp.runUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only a GeneralDialog that is showing and holds the text is taken, so a loading
                // dialog on top of it is passed over. The assignment inside the condition keeps
                // the match.
                if (dialog instanceof GeneralDialog && dialog.isShowing()
                        && (button[0] = StartApp.withText(dialog.getWindow().getDecorView(), text)) != null) {
                    return true;
                }
            }
            return false;
        }, 5_000));
        button[0].performClick();
    }

    /** The row's view with the id, the row found by the name it shows. */
    static View inRow(Activity list, String name, int id) {
        ListView rows = list.findViewById(R.id.recv_listview);
        // Only the rows currently laid out as children are searched, so a name that has scrolled
        // out of view is reported as missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (StartApp.withText(rows.getChildAt(i), name) != null) {
                return rows.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    @Test
    public void addEditSetDefaultAndDelete() throws Exception {
        // Removes the UserVo kept in PreferenceStore before signing in, so no user left there
        // earlier is carried into this test.
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        List<JsonObject> stored = shop.store().addresses(shop.store().userByAccount("13800000001"));
        stored.clear();
        // MineTabFragment opens it through IntentNavigator.openAddressSelect(context, "")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceivingAddressActivity.class);
        intent.putExtra("key_receiver_address_id", "");
        intent.putExtra("key_is_order", true);
        Activity list = StartApp.open(intent);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(list.getWindow().getDecorView(), "添加新的地址") != null, 20_000));

        fillAndSend(list, StartApp.withText(list.getWindow().getDecorView(), "添加新的地址"), "小凡", "漕溪北路1号");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("小凡"), 10_000));
        // The store was cleared, so the first address added is the default, with ISDEFAULT "1".
        // The second, checked below, gets "0".
        assertEquals("1", stored.get(0).get("ISDEFAULT").getAsString());
        // Once an address exists, the form is started from the add button instead of the 添加新的地址
        // text.
        fillAndSend(list, list.findViewById(R.id.receving_adress_button_add), "小林", "南京西路2号");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("小林"), 10_000));

        assertEquals("0", stored.get(1).get("ISDEFAULT").getAsString());

        // Editing goes through the same form. The region is already set, so only the text fields
        // change, and the address at index 1 is updated in place.
        fillAndSend(list, inRow(list, "小林", R.id.editLayout), "小林", "南京西路8号");
        assertTrue(StartApp.runUntil(() -> "南京西路8号".equals(stored.get(1).get("ADDRESS").getAsString()), 10_000));

        inRow(list, "小林", R.id.setDefaultLayout).performClick();
        // Making the second address the default moves the flag: index 1 becomes "1" and index 0
        // drops to "0".
        assertTrue(StartApp.runUntil(() -> "1".equals(stored.get(1).get("ISDEFAULT").getAsString()), 10_000));
        assertEquals("0", stored.get(0).get("ISDEFAULT").getAsString());

        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("小凡"), 10_000));
        inRow(list, "小凡", R.id.deleteLayout).performClick();
        tapInDialog("确认");
        // The delete is confirmed in a GeneralDialog. After 确认 only the other address is left in
        // the store, and then its row also leaves the screen.
        assertTrue(StartApp.runUntil(() -> stored.size() == 1, 10_000));
        assertEquals("小林", stored.get(0).get("NAME").getAsString());
        assertTrue(StartApp.runUntil(() -> !StartApp.shownTexts(list).contains("小凡"), 10_000));
    }

    @Test
    public void theFormRefusesASpacedNameNoRegionAndAShortPostCode() throws Exception {
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        List<JsonObject> stored = shop.store().addresses(shop.store().userByAccount("13800000001"));
        stored.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReceviceAddressActivity.class);
        intent.putExtra("num", 1); // as the empty list's 添加新的地址 opens it
        Activity form = StartApp.open(intent);
        assertTrue(StartApp.runUntil(() -> !RegionManager.getInstance().getProvinceList().isEmpty(), 10_000));
        View done = StartApp.withText(form.getWindow().getDecorView(), "完成");
        // {name, phone, region picked, post code}: each row has one thing wrong that the stand-in would take
        String[][] forms = {{"小 凡", "13800000001", "yes", ""}, {"小凡", "13800000001", "no", ""},
                {"小凡", "13800000001", "yes", "20003"}};
        // Each case fills every field again and clears the area before deciding whether to pick a
        // region, so nothing carries over between cases. The three cases are a name with a space,
        // no region, and a five-digit post code.
        for (String[] f : forms) {
            ((EditText) form.findViewById(R.id.name_edit)).setText(f[0]);
            ((EditText) form.findViewById(R.id.phone_edit)).setText(f[1]);
            ((EditText) form.findViewById(R.id.address_edit)).setText("漕溪北路1号");
            ((EditText) form.findViewById(R.id.postcode_edit)).setText(f[3]);
            ((android.widget.TextView) form.findViewById(R.id.tv_area)).setText("");
            if (f[2].equals("yes")) {
                form.findViewById(R.id.tv_area).performClick();
                tapInDialog("确定");
            }
            done.performClick();
            // The condition never holds, so this only lets 500 ms pass for any save to begin
            // before the check.
            StartApp.runUntil(() -> false, 500);
            // A refused form stays open with 完成 still enabled. The joined fields name the failing
            // case in the message.
            assertTrue(String.join(",", f), done.isEnabled() && !form.isFinishing());
        }
        // None of the three cases may reach the store, so it is still empty at the end.
        assertEquals(0, stored.size());
    }
}
