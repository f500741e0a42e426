/*
 * Opens the fitting room detail screen against a stub shop server. With a stored appointment it
 * checks the product description, the room title and that the commit button is hidden; with an id
 * the server holds no record for, it waits for the refusal toast. The server is started before and
 * stopped after all the class's tests.
 */
package com.talnetra.www.designer.cloudstores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.www.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** The cloud store's fitting room shows the products of the user's appointment from the server. */
@RunWith(RobolectricTestRunner.class)
public class CloudFittingRoomJobTest {

    /**
     * Shared by both tests; only the first test adds a record, under id 7001, so 7999 stays
     * unknown.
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
    public void appointmentShowsItsProducts() throws Exception {
        // an appointment the user made at the store S01 (SaveBillAppointment keeps it so)
        shop.store().add("appointments", new Gson().fromJson("{appointmentID:7001, appointmentNo:'YY7001', orgCode:'S01',"
                + " userId:'1001', status:'UF', clothesCount:1, detailInfos:[{appointmentID:7001, description:'安雅 碎花连衣裙',"
                + " productCode:'P101', prodColor:'黑色', prodSpec:'M', qty:1, totalMoney:299.0, imageUrl:''}]}", JsonObject.class));

        // as the product detail's "fitting room" opens it for the appointment it carries (FragmentProductDetailNew2)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudFittingRoomDetailActivity.class)
                .putExtra("appointmentID", 7001).putExtra("appointmentNO", "YY7001")
                .putExtra("orgCode", "S01").putExtra("fittingName", "静安店试衣间");
        // StartApp.open starts the activity with the intent and returns it.
        CloudFittingRoomDetailActivity room = StartApp.open(CloudFittingRoomDetailActivity.class, intent);

        // The description arrives only with the server's answer, so it is awaited up to 20 000 ms;
        // the room title exists only in the fittingName extra, so it is checked right after
        // without waiting.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(room).contains("安雅 碎花连衣裙"), 20_000));
        assertTrue(StartApp.shownTexts(room).contains("静安店试衣间"));
        // an appointment already made is not committed again
        assertEquals(View.GONE, room.findViewById(R.id.tv_commit_order).getVisibility());
    }

    @Test
    public void unknownAppointmentIsRefused() throws Exception {
        // Only id and number are passed, with no orgCode or fittingName; no record 7999 exists in
        // the store.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudFittingRoomDetailActivity.class)
                .putExtra("appointmentID", 7999).putExtra("appointmentNO", "YY7999");
        StartApp.open(CloudFittingRoomDetailActivity.class, intent);
        // Each poll reads the latest toast, so the wait succeeds as long as the refusal is the
        // last toast shown within 20 000 ms.
        assertTrue(StartApp.runUntil(() -> "预约单不存在".equals(ShadowToast.getTextOfLatestToast()), 20_000));
    }
}
