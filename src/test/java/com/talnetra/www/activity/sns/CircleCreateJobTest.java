/*
 * Creates a circle through the app's own screens. It signs in to IM as bob, submits the create
 * form once empty and once filled in, follows the app to the invite screen and picks alice. The
 * stub's in-memory circle record is the check for both the name and the invited list. The settings
 * singleton is cleared first so that the login binds settings to this test's application.
 */
package com.talnetra.www.activity.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.model.sns.Staff;

import stubs.server.ShopIm;
import stubs.server.ShopServer;

/** A signed-in IM user creates a circle on SnsCreateCircle (as the circle screen's menu opens it), then invites members. */
@RunWith(RobolectricTestRunner.class)
public class CircleCreateJobTest {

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
    public void newCircleIsKeptAndTheChosenMembersInvited() throws Exception {
        // Launches the app as a user would, then mounts storage before the login screen opens.
        StartApp.launch(60_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText("13800000002");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("bob123");
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishes only on success.
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));

        SnsCreateCircle screen = StartApp.open(SnsCreateCircle.class,
                new Intent(RuntimeEnvironment.getApplication(), SnsCreateCircle.class));
        // the circle types come from the server
        assertTrue(StartApp.runUntil(() -> screen.findViewById(R.id.spChild) != null
                && ((android.widget.Spinner) screen.findViewById(R.id.spChild)).getSelectedItem() != null, 20_000));
        // a circle needs a name
        screen.findViewById(R.id.btnSubmit).performClick();
        // An empty name is refused with a toast and the screen stays open.
        assertEquals("圈子名称为空", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.etCirName)).setText("街拍圈");
        ((EditText) screen.findViewById(R.id.etCirDesc)).setText("分享街拍");
        screen.findViewById(R.id.btnSubmit).performClick();

        // On success the create screen finishes and starts the invite screen, whose circleOrGroup
        // extra carries the new circle's id on the stub.
        assertTrue(StartApp.runUntil(screen::isFinishing, 20_000));
        Intent next = StartApp.nextScreen();
        assertEquals(SnsInviteCircleMember.class.getName(), next.getComponent().getClassName());
        String circleId = next.getStringExtra("circleOrGroup");
        // ShopIm.im(shop).circles holds the stub's circle records by id.
        JsonObject circle = ShopIm.im(shop).circles.get(circleId);
        assertEquals("街拍圈", circle.get("name").getAsString());

        // the invite screen lists the others; the user picks Alice and confirms
        SnsInviteCircleMember invite = (SnsInviteCircleMember) StartApp.open(next);
        ListView list = invite.findViewById(R.id.listView);
        // Waits until the list has at least one row besides its headers and footers.
        assertTrue(StartApp.runUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 20_000));
        int position = -1;
        // Scans rows from the first one after the headers for a Staff whose login account is
        // alice. Other row types are passed over, and position stays -1 if none matches.
        for (int i = list.getHeaderViewsCount(); position < 0 && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Staff && "alice".equals(((Staff) list.getAdapter().getItem(i)).getLoginAccount())) {
                position = i;
            }
        }
        // getView builds the row so that the click listener receives a real view for that
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        invite.findViewById(R.id.btnOk).performClick();
        assertTrue(StartApp.runUntil(invite::isFinishing, 20_000));
        // Reads the record object taken right after creation again, now for the invited accounts
        // as a JSON array.
        assertEquals("[\"alice\"]", circle.get("invited").toString());
    }
}
