/*
 * Starts the app cold from a tapped push, against one stub shop server that runs for the whole
 * class. Each test puts the push payload on the launch intent and opens it. It then keeps opening
 * whatever screen the app asks to start next, until the target activity class shows its content.
 * The XG payload carries jump_type 18, and the Xiaomi payload carries jump_type 7 with a tid. Both
 * tests grant every requested permission first, so no prompt halts the chain of screens.
 */
package com.talnetra.app.activity.mainpage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.ActivitysDetailActivity;
import com.talnetra.app.activity.NotifyActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import stubs.server.ShopServer;

/** Pushes: a tapped push notice starts the app and leads the user to the notices it names. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /**
     * Shared by every test in the class: created before the first test and stopped after the last,
     * so store edits made by one test stay visible to the later ones.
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
    public void tappedPushOpensTheNotices() throws Exception {
        // Signing in before the launch means the session already exists when the splash starts the
        // chain of screens.
        StartApp.signIn("13800000001", "pass1234");
        Application app = RuntimeEnvironment.getApplication();
        // Grants all permissions the manifest requests, so the splash and the main screen start
        // the next screen instead of waiting on a permission prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the push SDK starts the launcher with the tapped notice (jump 18: the notices)
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The third argument is the custom JSON whose jump_type picks the screen the app routes to
        // after the main screen.
        launch.putExtra(XGPushManager.EXTRA_CLICKED_RESULT, new XGPushClickedResult("系统消息", "新人礼券已到账", "{\"jump_type\":\"18\"}"));
        StartApp.open(launch);
        // A one-element array, because the lambda cannot assign a local variable; it stays null
        // until a NotifyActivity has been opened.
        Activity[] notices = {null};
        // Each poll opens at most one pending screen, so the splash, its transition, the main
        // screen and the target come up over successive polls; the condition holds only once the
        // notices screen shows the welcome text, within 30 s.
        assertTrue(StartApp.runUntil(() -> {
            Intent next = StartApp.nextScreen(); // the splash, its transition, the main screen and the jump's screen
            if (next != null) {
                try {
                    Activity opened = StartApp.open(next);
                    if (opened instanceof NotifyActivity) notices[0] = opened;
                } catch (ClassNotFoundException e) {
                    // A pending intent naming a class that cannot be loaded fails the test at once
                    // instead of ending in a timeout.
                    throw new AssertionError(e);
                }
            }
            return notices[0] != null && StartApp.shownTexts(notices[0]).contains("欢迎来到小店，新人礼券已放入账户");
        }, 30_000));
    }

    @Test
    public void tappedXiaomiPushOpensItsActivity() throws Exception {
        // Gives P105 a name that only this edit sets, so finding it in the detail list shows the
        // list came from this store.
        shop.store().find("products", "code", "P105").addProperty("name", "北岸 连帽羽绒服");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the Xiaomi push starts the launcher with the tapped message (jump 7: the activity 冬季新品季)
        MiPushMessage message = new MiPushMessage();
        // The tid 2 together with jump_type 7 selects the activity whose detail screen should
        // open.
        message.setContent("{\"jump_type\":\"7\",\"tid\":\"2\"}");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch activity reads the Xiaomi message from the "key_message" extra.
        launch.putExtra("key_message", message);
        StartApp.open(launch);
        Activity[] detail = {null};
        assertTrue(StartApp.runUntil(() -> {
            Intent next = StartApp.nextScreen(); // the splash, its transition, the main screen and the jump's screen
            if (next != null) {
                try {
                    Activity opened = StartApp.open(next);
                    if (opened instanceof ActivitysDetailActivity) detail[0] = opened;
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // Passes only when the detail screen has opened and StartApp.scrolledTo reports the
            // renamed product in its listView.
            return detail[0] != null
                    && StartApp.scrolledTo(detail[0], detail[0].findViewById(R.id.listView), "北岸 连帽羽绒服");
        }, 30_000));
    }
}
