/*
 * Launches the app and opens a micro-app page through Utils.startAppPlugin at the shop server's
 * /h5/micro URL. It checks the screen's title and the URL the WebView loaded. It then calls the
 * WebView's _cordovaNative JavaScript interface by reflection, as cordova.js would. Finally it
 * waits for the bridge to load a javascript: URL that answers that callback id with the message
 * content given when the page was opened.
 */
package com.talnetra.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.www.common.Utils;

import stubs.server.ShopServer;

/** The Cordova screen opens a micro-app page, and the page's script reaches FaFaPlugin through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class CordovaJobTest {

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
    public void pageGetsTheMessageContentFromThePlugin() throws Exception {
        Activity main = StartApp.launch(60_000);
        // The base URL ends in /index.php; dropping that leaves the server root, under which the
        // micro-app page is served.
        String url = shop.baseUrl().replace("/index.php", "") + "/h5/micro";
        Utils.startAppPlugin(main, "index.html", "p1", "1", "", "", "微应用", "app1", "订单已发货", "{\"order\":\"1\"}", url, true);
        Activity screen = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.shownTexts(screen).contains("微应用"));
        WebView web = (WebView) find(screen.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page's cordova.exec(ok, fail, "FaFaPlugin", "getMessageContent", []) as cordova.js sends it
        Object bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");
        java.lang.reflect.Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        // setAccessible lets the reflective call go through even if the interface's class is not
        // public.
        exec.setAccessible(true);
        // The callback id "FaFaPlugin1" is the one the answer below must name, with true marking
        // success.
        exec.invoke(bridge, "FaFaPlugin", "getMessageContent", "FaFaPlugin1", "[]");
        assertTrue(StartApp.runUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl())
                .startsWith("javascript:cordova.callbackFromNative(\"FaFaPlugin1\",true"), 5_000));
        // The message content passed to startAppPlugin comes back inside that callback.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("订单已发货"));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null when
     * there is none.
     */
    private static android.view.View find(android.view.View v) {
        if (v instanceof WebView) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }
}
