package com.talnetra.app.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.app.proxy.ChangeActivityProxy;

import stubs.server.ShopServer;

/** Job 14: a collocation opens from the main screen as its list items open it, with its detail from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollocationJobTest {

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
    public void detailShowsTheCollocation() throws Exception {
        Activity main = StartApp.launch(60_000);
        ChangeActivityProxy.gotoCollocationDetailsActivity(main, "", "", "1", null, "", null, null);
        Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).containsAll(
                java.util.Arrays.asList("碎花裙配开衫", "设计师林", "1条评论")), 20_000));
    }
}
