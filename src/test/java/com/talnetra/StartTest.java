/*
 * Two start-up checks against a shop server that is started once for the class and stopped after
 * it. One launches the app and expects the main screen's class. The other opens the launcher's
 * first activity, denies every permission that activity asked for, and expects it still to move on
 * to another screen.
 */
package com.talnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import stubs.server.ShopServer;

/** The Application and the splash fetch the server configuration, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void launcherLeadsToTheMainScreen() throws Exception {
        // The launch gets up to 60 seconds, the longest wait in these tests, because start-up
        // talks to the server before the main screen appears.
        Activity screen = StartApp.launch(60_000);
        assertEquals(StartApp.MAIN_SCREEN, screen.getClass().getName());
    }

    @Test
    public void theSplashGoesOnWhenThePermissionsAreDenied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The last permission request supplies the request code and permission names that are sent
        // back below.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        StartApp.nextScreen(); // the system's permission request
        // Builds one result per requested permission, all denied. For example, three permissions
        // asked gives {DENIED, DENIED, DENIED}.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Passes only if some further screen is queued within 20 seconds of the denial.
        assertTrue(StartApp.runUntil(() -> StartApp.nextScreen() != null, 20_000));
    }
}
