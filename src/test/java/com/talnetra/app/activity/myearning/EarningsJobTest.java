/*
 * A signed-in seller opens my earnings through the proxy, and the test waits for the accumulated
 * total computed from the store's earnings.
 */
package com.talnetra.app.activity.myearning;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;

import stubs.server.ShopServer;

/** My earnings shows the seller's income computed from the store's earnings. */
@RunWith(RobolectricTestRunner.class)
public class EarningsJobTest {

    /**
     * One server for the class: started before the first test and stopped after the last.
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
    public void myEarningsShowsTheIncome() throws Exception {
        StartApp.signIn("13800000002", "pass5678");
        // launch returns the started activity, and the proxy starts my earnings from it; the next
        // line opens the screen that start queued.
        new ChangeOldMbVoidProxy().go2MyEarningsAct(StartApp.launch(60_000));
        Activity earnings = StartApp.open(StartApp.nextScreen());
        TextView total = earnings.findViewById(R.id.txtAccumuEarenings);
        // Uses contains rather than equality, so currency signs or trailing zeros around 153.8
        // still pass.
        assertTrue(StartApp.runUntil(() -> total.getText().toString().contains("153.8"), 20_000));
    }
}
