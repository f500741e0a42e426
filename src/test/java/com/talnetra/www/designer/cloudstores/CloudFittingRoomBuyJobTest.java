/*
 * Drives the fitting room detail screen against a stub shop server to check two outcomes. Buying
 * the checked line of a stored appointment opens order confirmation with its count and pay amount,
 * and a line of 21 opens no confirmation at all. The server starts once for the class and stops
 * after every test. Each test seeds its own appointment through roomWithTheDressChecked, which
 * signs in, stores the record, opens the screen, waits for the product text and clicks that
 * product's list row.
 */
package com.talnetra.www.designer.cloudstores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cActConfirmOrder;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** A product of the fitting room bought, to the order confirmation with its amount. */
@RunWith(RobolectricTestRunner.class)
public class CloudFittingRoomBuyJobTest {

    /**
     * Shared by both tests and the helper; the tests use different appointment ids (7002, 7003),
     * so each screen loads only the record its own test added.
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
    public void theCheckedProductIsBought() throws Exception {
        // two of the dress tried on, in an appointment at the store S01
        CloudFittingRoomDetailActivity room = roomWithTheDressChecked(7002, 2, 598.0);
        room.findViewById(R.id.btn_adding_cart).performClick();
        // nextScreen hands back the next started activity intent; comparing its component class
        // proves the cart button led to order confirmation and not elsewhere.
        Intent confirm = StartApp.nextScreen();
        assertEquals(Mb2cActConfirmOrder.class.getName(), confirm.getComponent().getClassName());
        Activity order = StartApp.open(confirm);
        // "共2件商品" carries the stored qty 2, and "¥598.00" is the stored totalMoney 598.0 shown
        // with two decimals.
        assertTrue(StartApp.shownTexts(order).contains("共2件商品"));
        assertEquals("¥598.00", ((TextView) order.findViewById(R.id.tv_payamount)).getText().toString());
    }

    @Test
    public void aProductOverTheLimitIsNotBought() throws Exception {
        // 21 of the dress tried on: one more than a purchase may hold
        CloudFittingRoomDetailActivity room = roomWithTheDressChecked(7003, 21, 6279.0);
        // Each nextScreen call consumes one started intent, so the empty loop drains everything
        // the sign-in and opening started; the null check after the click then sees only what the
        // click itself started.
        while (StartApp.nextScreen() != null) {
        }
        room.findViewById(R.id.btn_adding_cart).performClick();
        // the user is told to edit the quantity; no order is confirmed with what is left
        assertNull(StartApp.nextScreen());
    }

    /** Opens an appointment of user 1001 at the store S01 that tried on qty of the dress, and checks its row. */
    private CloudFittingRoomDetailActivity roomWithTheDressChecked(int id, int qty, double total) throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // Sets the signed-in id to 1001, the same userId stored on the appointment below.
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1001");
        // Gson reads this lenient JSON (unquoted keys, single quotes); clothesCount and the
        // detail's qty both take qty, and the detail's appointmentID repeats id so the line
        // belongs to this appointment.
        shop.store().add("appointments", new Gson().fromJson("{appointmentID:" + id + ", appointmentNo:'YY" + id + "', orgCode:'S01',"
                + " userId:'1001', status:'UF', clothesCount:" + qty + ", detailInfos:[{appointmentID:" + id + ", description:'安雅 碎花连衣裙',"
                + " productCode:'P101', prodColor:'黑色', prodSpec:'M', qty:" + qty + ", totalMoney:" + total + ", imageUrl:''}]}", JsonObject.class));
        // The number extra "YY"+id matches the appointmentNo stored above, and orgCode matches the
        // record's store.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudFittingRoomDetailActivity.class)
                .putExtra("appointmentID", id).putExtra("appointmentNO", "YY" + id)
                .putExtra("orgCode", "S01").putExtra("fittingName", "静安店试衣间");
        CloudFittingRoomDetailActivity room = StartApp.open(CloudFittingRoomDetailActivity.class, intent);
        // Waits up to 20 000 ms for the server's answer to render the description before the row
        // is looked up.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(room).contains("安雅 碎花连衣裙"), 20_000));

        View row = StartApp.withText(room.getWindow().getDecorView(), "安雅 碎花连衣裙");
        // Climbs from the label to the view whose parent is the list, that is the whole row,
        // because the row is what gets clicked; a label outside any AbsListView would make the
        // climb end in an exception.
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return room;
    }
}
