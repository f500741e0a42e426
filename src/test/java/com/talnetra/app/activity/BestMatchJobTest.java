/*
 * Two ways into the best-match screen. The first launches the app, taps the home entry and checks
 * the tag tabs and cards. It then taps one tab with raw touch events, because the tab strip reads
 * taps through a gesture detector rather than click listeners; afterwards only collocations
 * carrying that tag remain. The second reaches the screen through banner type 14 and checks that a
 * card leads to the collocation detail with its id.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import com.talnetra.StartApp;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.view.extend.list.HorizontalListView;

import stubs.server.ShopServer;

/** The home's best-match entry opens the collocations with a tab per tag; a tag's tab keeps those that carry it. */
@RunWith(RobolectricTestRunner.class)
public class BestMatchJobTest {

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
    public void tagTabKeepsItsCollocations() throws Exception {
        Activity main = StartApp.launch(60_000);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(main.getWindow().getDecorView(), "最佳搭配") != null, 20_000));
        // Drains the screens queued during start-up so that the next one read is the screen the
        // tap opens.
        while (StartApp.nextScreen() != null) {
            // screens the start opened
        }

        ((View) StartApp.withText(main.getWindow().getDecorView(), "最佳搭配").getParent()).performClick();
        Activity best = StartApp.open(StartApp.nextScreen());

        assertEquals(BestMatchActivity.class, best.getClass());
        // Waits for every tab name and all three collocation cards before any tab is tapped.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(best).containsAll(
                Arrays.asList("全部", "约会", "通勤", "度假", "碎花裙配开衫", "牛津衬衫配大衣", "亚麻长裙")), 10_000));

        // a tap on the tab, as the tab strip's gesture detector takes it
        View tab = StartApp.withText(best.getWindow().getDecorView(), "通勤");
        View strip = tab;
        // Climbs from the tab's text view to the enclosing HorizontalListView, which receives the
        // touch events.
        while (!(strip instanceof HorizontalListView)) {
            strip = (View) strip.getParent();
        }
        int[] at = new int[2];
        tab.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // The touch point is one pixel inside the tab's top-left corner, in screen coordinates.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        // The up follows the down 50 ms later at the same point, short enough to read as a tap.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));

        // The first card disappearing marks the filter as applied, so the two checks after it need
        // no wait.
        assertTrue(StartApp.runUntil(() -> !StartApp.shownTexts(best).contains("碎花裙配开衫"), 10_000));
        assertTrue(StartApp.shownTexts(best).contains("牛津衬衫配大衣"));
        assertFalse(StartApp.shownTexts(best).contains("亚麻长裙"));
    }

    @Test
    public void aCollocationCardOpensItsDetail() throws Exception {
        // a banner of type 14 opens the best matches
        BannerJumper.dispatchBannerJump(Robolectric.buildActivity(Activity.class).setup().get(), "14", "", "", "0", "", "", false, "");
        // The jump above started from a bare activity built by Robolectric, so this test never
        // launches the app. The screen it queued is opened here.
        Activity best = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.withText(best.getWindow().getDecorView(), "碎花裙配开衫") != null, 10_000));

        // a tap on the card's text, as its container takes it
        ((View) StartApp.withText(best.getWindow().getDecorView(), "碎花裙配开衫").getParent()).performClick();
        // The card's tap is not followed into the detail screen; only its queued intent is read.
        Intent next = StartApp.nextScreen();
        assertEquals(NewCollocationDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the collocation's id under the key "cid".
        assertEquals("1", next.getStringExtra("cid"));
    }
}
