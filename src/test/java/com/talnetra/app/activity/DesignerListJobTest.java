/*
 * Drives the app from its launched main screen to the authors list, using a ShopServer that is
 * started once for the class and stopped after it. The test waits for the home's 达人 label and
 * drains the screens that launching queued. It then taps the label's parent and opens the one
 * screen that tap starts. Both authors and their photo counts must appear, with the author of two
 * photos above the author of one.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import com.talnetra.StartApp;

import stubs.server.ShopServer;

/** The home's talents entry opens the list of the store's authors, the most collocations first. */
@RunWith(RobolectricTestRunner.class)
public class DesignerListJobTest {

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
    public void homeEntryListsTheAuthors() throws Exception {
        Activity main = StartApp.launch(60_000);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(main.getWindow().getDecorView(), "达人") != null, 20_000));
        // Each queued intent is taken and dropped, so the nextScreen call after the click returns
        // the tapped entry's screen and not one the launch opened.
        while (StartApp.nextScreen() != null) {
            // screens the start opened
        }

        ((View) StartApp.withText(main.getWindow().getDecorView(), "达人").getParent()).performClick();
        Activity designers = StartApp.open(StartApp.nextScreen());

        assertEquals(DesignerActivity.class, designers.getClass());
        List<String> authors = Arrays.asList("设计师林", "共 2 张照片", "小凡", "共 1 张照片");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(designers).containsAll(authors), 10_000));
        List<String> shown = StartApp.shownTexts(designers);
        assertTrue(shown.indexOf("设计师林") < shown.indexOf("小凡"));
    }
}
