/*
 * Applies to join a circle as carol. After an IM login, it searches SnsAddCircle by name and taps
 * the first result's add button. It then checks both the toast and the stub server's list of
 * applicants. The settings singleton is cleared first so that the login binds to this test's
 * application.
 */
package com.talnetra.www.activity.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;

import stubs.server.ShopIm;
import stubs.server.ShopServer;

/** An IM user finds a circle by name on SnsAddCircle and applies to join it. */
@RunWith(RobolectricTestRunner.class)
public class CircleJoinTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** The IM settings keep the first Context they get for the process: a test's own app starts them afresh. */
    @Before
    public void freshSettings() {
        ReflectionHelpers.setStaticField(SettingsManager.class, "sSettingsManager", null);
    }

    @Test
    public void aCircleThatChecksItsMembersKeepsTheApplication() throws Exception {
        StartApp.launch(60_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText("13800000003");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("carol123");
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishing marks a successful sign-in.
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));

        SnsAddCircle screen = StartApp.open(SnsAddCircle.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), SnsAddCircle.class));
        ((EditText) screen.findViewById(R.id.search_circle)).setText("时尚");
        ListView found = screen.findViewById(R.id.snsContent);
        // No search button is pressed; the test only waits up to 20 seconds until a result row
        // besides headers and footers is listed.
        assertTrue(StartApp.runUntil(() -> found.getAdapter().getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount(), 20_000));
        // getView builds the first result row afresh, and clicking its add button runs the handler
        // the adapter set on that row.
        found.getAdapter().getView(found.getHeaderViewsCount(), null, found).findViewById(R.id.add_circle).performClick();

        // Waits for the application-pending toast.
        assertTrue(StartApp.runUntil(() -> "申请加入圈子成功，正等待审核".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20_000));
        // The stub's circle 10 must now list carol's account as its only applicant.
        assertEquals("[\"carol\"]", ShopIm.im(shop).circles.get("10").get("applied").toString());
    }
}
