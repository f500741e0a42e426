/*
 * Checks the home tab against a ShopServer shared by the class. The tests cover the modules and
 * recommendations it shows, the product a module picture opens, a pull-to-refresh with the server
 * stopped, a buy-type jump for a signed-out user, and the search buttons on the home and category
 * title bars. Each test launches the app and waits on shown texts with runUntil. It then drains
 * StartApp.nextScreen, so that only intents started by its own clicks are left to check. Tests
 * that change the server's store or stop the server put it back in a finally block.
 */
package com.talnetra.app.fragment.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import com.talnetra.StartApp;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.ProductDetailV4Activity;
import com.talnetra.app.activity.SearchActivity;
import com.talnetra.app.activity.ULoginActivity;
import com.talnetra.app.vo.UserVo;

import stubs.server.ShopServer;

/** The home tab shows the server's modules and recommendations; a module's picture opens its product. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * Shared by all tests of the class: it is started once before the first test and stopped once
     * after the last.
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
    public void homeShowsModulesAndAModuleOpensItsProduct() throws Exception {
        Activity main = StartApp.launch(60_000);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(main).containsAll(
                java.util.Arrays.asList("新品独家", "猜你喜欢", "连衣裙")), 20_000));
        // Empties the queue of started screens. Without this, the nextScreen call after the click
        // could return an intent from start-up instead.
        while (StartApp.nextScreen() != null) {
            // screens the start opened
        }

        // findViewById searches the whole screen, so the first banner_image found is the one
        // clicked; the test expects it to lead to P103.
        main.findViewById(R.id.banner_image).performClick();

        Intent next = StartApp.nextScreen();
        assertEquals(ProductDetailV4Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("P103", next.getStringExtra("prcode"));
        // the products you may like, under the modules
        assertTrue(StartApp.runUntil(() -> StartApp.scrolledTo(main, main.findViewById(R.id.listView),
                "安雅 针织开衫"), 20_000));
    }

    @Test
    public void aRefreshWithoutTheServerShowsTheSameModulePicture() throws Exception {
        Activity main = StartApp.launch(60_000);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(main).contains("新品独家"), 20_000));
        while (StartApp.nextScreen() != null) {
            // screens the start opened
        }
        // The current view is kept so the wait below can require a different view object, which
        // only appears once the home has re-rendered its modules.
        android.view.View shown = main.findViewById(R.id.banner_image);
        // The port is saved so the restarted server answers on the same address the app already
        // uses.
        int port = shop.port();
        shop.stop();
        try {
            // the pull to refresh fails, and the home shows the modules it kept
            indexFragment(((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()).onRefresh();
            // Done inside the try so that the server is restarted even when this wait fails.
            assertTrue(StartApp.runUntil(() -> main.findViewById(R.id.banner_image) != null
                    && main.findViewById(R.id.banner_image) != shown, 20_000));
        } finally {
            // Restarting in finally keeps the server up for the later tests whatever happened
            // above.
            shop.start(port);
        }

        main.findViewById(R.id.banner_image).performClick();

        // The rebuilt picture still leads to P103, so the modules the home kept still carry their
        // jumps.
        assertEquals("P103", StartApp.nextScreen().getStringExtra("prcode"));
    }

    @Test
    public void aBuyModuleAsksASignedOutUserToLogIn() throws Exception {
        // the new-products module's first picture as a buy page (jump type 37) for P103
        JsonObject jump = shop.store().find("modules", "id", "3").getAsJsonArray("items").get(0)
                .getAsJsonObject().getAsJsonObject("jump");
        // This edits the live JsonObject held in the store, so the server's next answers carry the
        // new type. The finally block sets it back to 1 for the other tests.
        jump.addProperty("type", "37");
        try {
            // Removing the stored UserVo signs the app out before it launches.
            PreferenceStore.getInstance().removeStoredObject(UserVo.class);
            Activity main = StartApp.launch(60_000);
            assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(main).contains("新品独家"), 20_000));
            while (StartApp.nextScreen() != null) {
                // screens the start opened
            }
            main.findViewById(R.id.banner_image).performClick();
            // The click opens a dialog rather than a screen, so the latest dialog is taken from
            // Robolectric's record of shown dialogs.
            android.app.Dialog buy = ShadowDialog.getLatestDialog();
            assertTrue(StartApp.runUntil(() -> buy.findViewById(R.id.layout0).isShown(), 10_000)); // its sizes came
            buy.findViewById(R.id.btn_buy).performClick();

            // With no signed-in user, the buy button starts the login screen.
            assertEquals(ULoginActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());
        } finally {
            jump.addProperty("type", "1");
        }
    }

    /**
     * Searches the fragment tree depth first. A fragment that is not an IndexNativeFragment has
     * its child fragments searched, and the first match found is returned. When nothing matches it
     * returns null; for example, an empty manager returns null at once.
     */
    private static IndexNativeFragment indexFragment(android.support.v4.app.FragmentManager fragments) {
        for (android.support.v4.app.Fragment f : fragments.getFragments()) {
            IndexNativeFragment found = f instanceof IndexNativeFragment ? (IndexNativeFragment) f
                    : indexFragment(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theTitleBarsSearchButtonsOpenTheSearch() throws Exception {
        Activity main = StartApp.launch(60_000);
        while (StartApp.nextScreen() != null) {
            // screens the start opened
        }
        // the home's
        assertTrue(StartApp.runUntil(() -> main.findViewById(R.id.title_right) != null && main.findViewById(R.id.title_right).isShown(), 10_000));
        // On the home tab, the title_right button starts SearchActivity.
        main.findViewById(R.id.title_right).performClick();
        assertEquals(SearchActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());

        // the category tab's
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Polls the window's touchable views until one with the id title_right_txt appears,
        // because the category tab builds its title bar after the switch.
        assertTrue(StartApp.runUntil(() -> {
            for (android.view.View v : main.getWindow().getDecorView().getTouchables()) {
                if (v.getId() == R.id.title_right_txt) return true;
            }
            return false;
        }, 10_000));
        for (android.view.View v : main.getWindow().getDecorView().getTouchables()) {
            // Every touchable view with that id is clicked. The assertion then reads only the
            // first screen that was started.
            if (v.getId() == R.id.title_right_txt) v.performClick();
        }
        assertEquals(SearchActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());
    }
}
