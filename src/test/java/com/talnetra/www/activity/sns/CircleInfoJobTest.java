/*
 * Opens a circle's info screen the way a user reaches it and checks who may rename the circle.
 * circleInfo signs in to the shop and to IM, grants the circle-view role, and opens the first
 * circle from the circle list. It then opens the info screen from that circle's popup menu. The
 * circle screen is handed back through a one-element array so that a test can inspect it later.
 * Each test starts from a fresh IM process and clears the roles afterwards.
 */
package com.talnetra.www.activity.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.Roles;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.manager.RoleManager;

import stubs.server.ShopIm;
import stubs.server.ShopServer;

/** A circle's info (SnsMain's menu opens SnsCircleInfoNew); its creator renames it on SnsCircleModifyInfo. */
@RunWith(RobolectricTestRunner.class)
public class CircleInfoJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** A new process: no IM user, roles or circles held from an earlier test. */
    @Before
    public void freshImUser() {
        StartApp.freshImProcess();
    }

    @After
    public void forgetRoles() {
        // Without this, the role added in circleInfo would stay in the RoleManager instance into
        // the next test.
        RoleManager.getInstance(RuntimeEnvironment.getApplication()).clearup();
    }

    /** Signs in to IM, opens the first of the user's circles from the circle list, and its info from the circle's menu. */
    private static SnsCircleInfoNew circleInfo(String account, String password, SnsMain[] circle) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the shop's own user, whom the circle screens take as signed in
        StartApp.signIn("13800000001", "pass1234");
        StartApp.launch(60_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class, new Intent(app, ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText(account);
        ((EditText) login.findViewById(R.id.txtPwd)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));
        // the circle rights that the IM server's role query gives the user
        RoleManager.getInstance(app).addRole(Roles.ROLE_CIRCLE_VIEW_TREND);

        SnsCircleMain list = StartApp.open(SnsCircleMain.class, new Intent(app, SnsCircleMain.class)
                .putExtra("key_title", app.getString(R.string.sns_circle)).putExtra("key_function_show_back", true));
        GridView grid = list.findViewById(R.id.myCircle);
        // The circle grid is filled from the server; the test waits up to 20 seconds for at least
        // one circle.
        assertTrue(StartApp.runUntil(() -> grid.getAdapter().getCount() > 0, 20_000));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Stored in circle[0] for the caller, then its menu is opened.
        circle[0] = (SnsMain) StartApp.open(StartApp.nextScreen());
        circle[0].findViewById(R.id.snsPopMen).performClick();
        // The popup is held in the screen's popWindSend field and is read by reflection, because
        // the info entry lives only in its content view.
        PopupWindow menu = ReflectionHelpers.getField(circle[0], "popWindSend");
        menu.getContentView().findViewById(R.id.circleInfoLayout).performClick();
        return (SnsCircleInfoNew) StartApp.open(StartApp.nextScreen());
    }

    @Test
    public void theCreatorRenamesTheCircle() throws Exception {
        SnsMain[] circle = new SnsMain[1];
        SnsCircleInfoNew info = circleInfo("13800000001", "alice123", circle);
        info.findViewById(R.id.llCirlceName).performClick();
        SnsCircleModifyInfo modify = (SnsCircleModifyInfo) StartApp.open(StartApp.nextScreen());
        ((EditText) modify.findViewById(R.id.etCircleName)).setText("街头时尚圈");
        // The save button is found by its text.
        StartApp.withText(modify.getWindow().getDecorView(), modify.getString(R.string.action_save)).performClick();

        assertTrue(StartApp.runUntil(modify::isFinishing, 20_000));
        // The rename is checked on the stub's circle 10, so that is the first circle in the list
        // opened above.
        assertEquals("街头时尚圈", ShopIm.im(shop).circles.get("10").get("name").getAsString());
        // the circle's screen takes the new name
        assertTrue(StartApp.runUntil(() -> StartApp.withText(circle[0].getWindow().getDecorView(), "街头时尚圈") != null, 5_000));
    }

    @Test
    public void aMemberWhoDidNotCreateItCannotEditIt() throws Exception {
        SnsCircleInfoNew info = circleInfo("13800000002", "bob123", new SnsMain[1]);
        info.findViewById(R.id.llCirlceName).performClick();
        // For a member who did not create the circle, tapping the name row starts no screen.
        assertNull(StartApp.nextScreen());
    }
}
