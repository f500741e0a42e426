/*
 * Drives the receiver-address screens end to end against a stub shop server: the signed-in user's
 * address list, the add form, and the three-level region picker. StartApp opens each activity from
 * the intent the previous screen fired (nextScreen). runUntil waits until a condition holds or a
 * bound in milliseconds passes, and reports whether it held; with an always-false condition it is
 * just a pause. Results are checked both on screen and in the server's store, which all tests of
 * the class share.
 */
package com.talnetra.www.extension.mb2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.view.sns.ContentListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** The mb2c addresses: none yet, one added with its region chosen, the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class Mb2cAddressJobTest {

    /**
     * Started once before all tests and stopped after them, so an address added by one test stays
     * in the store for the next. Tests that assert an empty store therefore sign in as a different
     * user.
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
    public void addAnAddressWithItsRegion() throws Exception {
        // This test works as user 1002, whose stored addresses it reads at the end. The title
        // extra matches how the user centre opens the list.
        StartApp.signIn("13800000002", "pass5678");
        // as the user centre opens it (FragmentUserCenter.startMyReceiverAddress)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Mb2cActMyReceiverAddres.class);
        start.putExtra("key_function_show_title", true);
        Mb2cActMyReceiverAddres list = StartApp.open(Mb2cActMyReceiverAddres.class, start);
        View tip = list.findViewById(R.id.receiveraddresstip);
        // The tip is the way into the add form; clicking it fires the intent that nextScreen then
        // returns.
        assertTrue(StartApp.runUntil(() -> tip.getVisibility() == View.VISIBLE, 20_000));
        tip.performClick();

        // The area row opens the region picker, whose levels are province, city and district, all
        // picked on the same list.
        Mb2cActAppendReceiverAddres form = (Mb2cActAppendReceiverAddres) StartApp.open(StartApp.nextScreen());
        form.findViewById(R.id.rell_my_inarea).performClick();
        Activity regions = StartApp.open(StartApp.nextScreen());
        for (String region : new String[]{"浙江", "杭州市", "西湖区"}) {
            pick(regions, region);
        }
        // Picking a district closes the picker.
        assertTrue(regions.isFinishing());
        // A short pause lets the picker's result reach the form before the fields are filled.
        StartApp.runUntil(() -> false, 300);

        ((EditText) form.findViewById(R.id.et_my_receivername)).setText("林一");
        ((EditText) form.findViewById(R.id.et_my_receiver_mobileno)).setText("13912345678");
        ((EditText) form.findViewById(R.id.et_my_fulladdres)).setText("文三路1号");
        // btnTop saves the form, and the form finishes once the address is accepted.
        form.findViewById(R.id.btnTop).performClick();
        assertTrue(StartApp.runUntil(form::isFinishing, 20_000));

        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("林一"), 20_000));
        // The store keeps the city chosen at the picker's second level, read from user 1002's
        // first address.
        assertEquals("杭州市", shop.store().addresses(shop.store().find("users", "id", "1002")).get(0).get("CITY").getAsString());
    }

    @Test
    public void withoutARegionTheFormIsNotSent() throws Exception {
        // User 1001 is used so the empty-store check below is not upset by the address the other
        // test saves for 1002.
        StartApp.signIn("13800000001", "pass1234");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), Mb2cActAppendReceiverAddres.class);
        add.putExtra("key_add_address", true);
        add.putExtra("key_modified_address", false);
        Mb2cActAppendReceiverAddres form = StartApp.open(Mb2cActAppendReceiverAddres.class, add);
        ((EditText) form.findViewById(R.id.et_my_receivername)).setText("林二");
        ((EditText) form.findViewById(R.id.et_my_receiver_mobileno)).setText("13912345678");
        ((EditText) form.findViewById(R.id.et_my_fulladdres)).setText("文三路2号");
        form.findViewById(R.id.btnTop).performClick();
        // The condition never holds, so this waits a full second for any send to go out before
        // checking that the form stayed open and nothing was stored.
        StartApp.runUntil(() -> false, 1_000);
        assertTrue(!form.isFinishing());
        assertTrue(shop.store().addresses(shop.store().find("users", "id", "1001")).isEmpty());
    }

    @Test
    public void backToTheCitiesARefreshStillListsCities() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), Mb2cActAppendReceiverAddres.class);
        add.putExtra("key_add_address", true);
        add.putExtra("key_modified_address", false);
        Mb2cActAppendReceiverAddres form = StartApp.open(Mb2cActAppendReceiverAddres.class, add);
        form.findViewById(R.id.rell_my_inarea).performClick();
        Activity regions = StartApp.open(StartApp.nextScreen());
        pick(regions, "浙江");
        pick(regions, "杭州市");
        ListView areas = regions.findViewById(R.id.lvProvince);
        // Waiting for a district shows the third level has loaded before going back.
        assertTrue(StartApp.runUntil(() -> StartApp.withText(areas, "西湖区") != null, 20_000));
        // the city crumb goes back to 浙江's cities, and a pull-refresh reloads them
        regions.findViewById(R.id.llayout_city).performClick();
        ((ContentListView) areas).refresh();
        // After going back to the province's cities and refreshing, the list must hold cities
        // again and none of the districts from the deeper level.
        StartApp.runUntil(() -> false, 2_000);
        assertTrue(StartApp.withText(areas, "杭州市") != null);
        assertTrue(StartApp.withText(areas, "西湖区") == null);
    }

    /** Waits for the region list to offer the name, then taps it. */
    private static void pick(Activity regions, String name) throws InterruptedException {
        // The same list, lvProvince, shows each level in turn.
        ListView areas = regions.findViewById(R.id.lvProvince);
        assertTrue(name, StartApp.runUntil(() -> StartApp.withText(areas, name) != null, 20_000));
        View row = StartApp.withText(areas, name);
        // withText returns the view holding the text, which may be nested. Climbing to the list's
        // direct child gives the row whose position and id the click needs.
        while (row.getParent() != areas) {
            row = (View) row.getParent();
        }
        int position = areas.getPositionForView(row);
        areas.performItemClick(row, position, areas.getItemIdAtPosition(position));
        // A short pause lets the click start loading the next level before the caller polls for
        // the next name.
        StartApp.runUntil(() -> false, 200);
    }
}
