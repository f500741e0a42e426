package com.talnetra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

/** Job 1: the Application and the splash fetch the server configuration, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; it also sets the port property the app reads.
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @Test
    public void launcherLeadsToTheMainScreen() throws Exception {
        // launch() returns the last screen even on timeout, so the message names the screen the
        // start stopped on.
        Activity screen = StartApp.launch(60_000);
        assertEquals(StartApp.MAIN_SCREEN, screen.getClass().getName());
    }
}
