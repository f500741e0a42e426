/*
 * Opens the activities page through banner jump "13" and follows one activity to its detail page.
 * It checks the product count there and that a named product can be scrolled into view. The second
 * test changes the listed activity's type in the server's store to one with no page and expects a
 * tap to open nothing. It restores the type afterwards because both tests share the store.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.util.BannerJumper;

import stubs.server.ShopServer;

/** The activities page (the banner jump 13) lists the running activities; one opens on its products. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesJobTest {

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
    public void anActivityOpensOnItsProducts() throws Exception {
        // The jump is dispatched from the main screen that launch returns.
        BannerJumper.dispatchJump(StartApp.launch(60_000), "13", "");
        ActivitysActivity activities = (ActivitysActivity) StartApp.open(StartApp.nextScreen());
        // 冬季新品季; the flash sale 周末限时抢 has a page of its own
        assertTrue(StartApp.runUntil(() -> activities.listAdapter.getCount() == 1, 20_000));
        ListView list = activities.findViewById(R.id.home_list);
        // Builds the first row straight from the adapter, with the list as parent, so its image
        // can be clicked even if the list has not laid the row out.
        View row = activities.listAdapter.getView(0, null, list);
        row.findViewById(R.id.activityimg).performClick();

        ActivitysDetailActivity detail = (ActivitysDetailActivity) StartApp.open(StartApp.nextScreen());
        // P101, P103, P105
        assertTrue(StartApp.runUntil(() -> detail.adapter.getCount() == 3, 20_000));
        // scrolledTo is polled for up to 5 seconds until the named product is reached in the
        // detail list.
        assertTrue(StartApp.runUntil(() -> StartApp.scrolledTo(detail, detail.findViewById(R.id.listView),
                "北岸 羊毛大衣"), 5_000));
    }

    @Test
    public void anActivityOfATypeWithNoPageOpensNothing() throws Exception {
        // the server lists the activity under a type the app has no page for
        JsonObject running = shop.store().find("activities", "id", "2");
        // The stored object is changed in place, so from here on the server lists activity 2 with
        // type "3".
        running.addProperty("type", "3");
        try {
            BannerJumper.dispatchJump(StartApp.launch(60_000), "13", "");
            ActivitysActivity activities = (ActivitysActivity) StartApp.open(StartApp.nextScreen());
            assertTrue(StartApp.runUntil(() -> activities.listAdapter.getCount() == 1, 20_000));
            ListView list = activities.findViewById(R.id.home_list);
            // Drains the screens queued so far, so the null check after the click sees only what
            // the click itself queued.
            while (StartApp.nextScreen() != null) {
                // the screens opened on the way are passed by
            }
            activities.listAdapter.getView(0, null, list).findViewById(R.id.activityimg).performClick();
            assertNull(StartApp.nextScreen());
        } finally {
            // Restored in finally so that a failed assertion cannot leave type "3" behind for the
            // other test.
            running.addProperty("type", "1");
        }
    }
}
