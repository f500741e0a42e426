/*
 * Drives the app's web screen under Robolectric against a ShopServer shared by the class. Each
 * test fakes a Wi-Fi connection, launches the app and opens a page through
 * IntentNavigator.openWebPage, then takes the started intent with StartApp.nextScreen and opens it
 * with StartApp.open. Checks read the WebView's shadow: the last URL it loaded, the JavaScript
 * interface registered as "android", or its WebViewClient. The script helper calls methods on that
 * interface by reflection, the way page script would. Page URLs are built from the server's base
 * URL with "/index.php" removed, so "/h5/..." paths sit under the server's root.
 */
package com.talnetra.app.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.ProductDetailV4Activity;
import com.talnetra.app.nav.IntentNavigator;

import stubs.server.ShopServer;

/** A web page of the app opens in its web screen, and the page's script reaches the app through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    /**
     * Shared by all tests of the class: it is started once in startServer before the first test
     * and stopped once in stopServer after the last.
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

    /** The device is on Wi-Fi, as a phone reports it (type and its name). */
    private static void onWifi() {
        // The application's ConnectivityManager is the one the app reads, so its shadow is where
        // the active network has to be set.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        // The type name is set by reflection next to the numeric TYPE_WIFI, so a check on either
        // the type number or its name sees Wi-Fi.
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Makes this the NetworkInfo that getActiveNetworkInfo returns to the app.
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    @Test
    public void pageLoadsAndItsScriptDrivesTheScreen() throws Exception {
        onWifi();
        Activity main = StartApp.launch(60_000);
        // For example, a base URL ending in /index.php becomes the server's root followed by
        // /h5/help.
        String url = shop.baseUrl().replace("/index.php", "") + "/h5/help";
        IntentNavigator.openWebPage(main, url, "帮助", null);
        Activity page = StartApp.open(StartApp.nextScreen());
        WebView web = page.findViewById(R.id.youfan_webview);
        // The check uses startsWith rather than equals because the screen may append query
        // parameters to the URL it loads, as the signed-in test shows with the token.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url));
        // This is the object the app registered under the name "android", which the page's script
        // uses; script() calls into it.
        Object bridge = shadowOf(web).getJavascriptInterface("android");

        script(bridge, "setTitle", "帮助中心");
        // The title is polled for with runUntil because the screen may update it after the bridge
        // call returns.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(page).contains("帮助中心"), 5_000));
        // The argument is a JSON jump with jump_type 1 and a tid. The test expects it to start the
        // product detail screen, with the tid carried over as the prcode extra.
        script(bridge, "jumpLocalView2", "{\"jump_type\":\"1\",\"tid\":\"P101\"}");
        // Runs the loop for 500 ms on a condition that never holds, so that posted work such as
        // the navigation can happen before nextScreen is read.
        StartApp.runUntil(() -> false, 500);
        Intent product = StartApp.nextScreen();
        assertEquals(ProductDetailV4Activity.class.getName(), product.getComponent().getClassName());
        assertEquals("P101", product.getStringExtra("prcode"));
    }

    @Test
    public void aPageThatAsksForTheBarAtTheBottomGetsIt() throws Exception {
        onWifi();
        Activity main = StartApp.launch(60_000);
        // The navi=bottom query is the only difference from the other tests' URL. The title bar is
        // then expected to be the last child of navigationContainer.
        IntentNavigator.openWebPage(main, shop.baseUrl().replace("/index.php", "") + "/h5/help?navi=bottom", "帮助", null);
        Activity page = StartApp.open(StartApp.nextScreen());
        android.view.ViewGroup bars = page.findViewById(R.id.navigationContainer);
        assertEquals(R.id.topTitleBar, bars.getChildAt(bars.getChildCount() - 1).getId());
    }

    @Test
    public void aSignedInUsersTokenGoesOnlyToTheAppsOwnPages() throws Exception {
        onWifi();
        Activity main = StartApp.launch(60_000);
        // The user signs in before openWebPage, so the screen has a user when it builds the URL to
        // load.
        StartApp.signIn("13800000001", "pass1234");
        IntentNavigator.openWebPage(main, shop.baseUrl().replace("/index.php", "") + "/h5/help", "帮助", null);
        WebView own = StartApp.open(StartApp.nextScreen()).findViewById(R.id.youfan_webview);
        // The page on the server's own address gets the token as a query parameter.
        assertTrue(shadowOf(own).getLastLoadedUrl().contains("&unico_token="));
        IntentNavigator.openWebPage(main, "http://news.example/today", "新闻", null);
        WebView other = StartApp.open(StartApp.nextScreen()).findViewById(R.id.youfan_webview);
        assertTrue(shadowOf(other).getLastLoadedUrl().startsWith("http://news.example/today"));
        // A page on another host receives neither the token nor a userID parameter.
        assertFalse(shadowOf(other).getLastLoadedUrl().contains("unico_token"));
        assertFalse(shadowOf(other).getLastLoadedUrl().contains("userID"));
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInThePage() throws Exception {
        onWifi();
        Activity main = StartApp.launch(60_000);
        String url = shop.baseUrl().replace("/index.php", "") + "/h5/help";
        IntentNavigator.openWebPage(main, url, "帮助", null);
        WebView web = StartApp.open(StartApp.nextScreen()).findViewById(R.id.youfan_webview);
        // the page's link to its own site's next page, then one to another site, as the WebView hands them over
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "?page=2");
        // A link to the same page path, with a new query, is loaded inside the WebView itself.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url + "?page=2"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/today");
        // The last loaded URL is still the page-2 one, which shows the other site's link was not
        // loaded in place.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url + "?page=2"));
        // Instead, the link is handed to an ACTION_VIEW intent that carries the URL as its data.
        Intent browser = StartApp.nextScreen();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.example/today", browser.getDataString());
    }

    /** A call of the page's script on the bridge's @JavascriptInterface method, as the WebView makes it. */
    private static void script(Object bridge, String name, String... args) throws Exception {
        // The bridge methods called here take only String parameters, so the lookup signature is
        // one String.class per argument. For example, one argument looks up name(String).
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(name, types);
        // setAccessible lets invoke succeed even when the bridge object's class itself is not
        // public.
        m.setAccessible(true);
        // The cast makes invoke spread the strings as separate parameters instead of passing the
        // whole array as one argument.
        m.invoke(bridge, (Object[]) args);
    }
}
