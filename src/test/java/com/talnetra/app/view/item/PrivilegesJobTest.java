/*
 * Tests the privilege request a cart activity row makes. askForPrivileges signs in and launches
 * the app. It builds a head CartItemView and a one-line list for the given activity, and drains
 * the intents the launch started. It then calls ShoppingCartManager.requestPlatforms with a
 * PrivilegeCallback bound to the row. For activity "2" the test expects PrivilegeActivity to open
 * with three privileges; for "9" it expects only the server's toast.
 */
package com.talnetra.app.view.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.talnetra.StartApp;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.PrivilegeActivity;
import com.talnetra.app.order.ShoppingCartManager;
import com.talnetra.app.vo.ActvitysProductionInfoVo;
import com.talnetra.app.vo.ShoppingCartFilter;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * Privileges: a cart activity row asks for the privileges of its checked lines in the
 * activity (as CartItemView.onCollocationClick does) and opens the privilege page with them; a
 * privilege the lines can't have does nothing, a usable one goes back to the cart; for an
 * activity that is over the row tells the server's word and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegesJobTest {

    /**
     * Shared by both tests, started once before them.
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

    /** The cart's activity row (of activity aid) asking for the privileges of one P101 (299). */
    private static Activity askForPrivileges(String aid) throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity cart = StartApp.launch(60_000);
        ShoppingCartFilter head = new ShoppingCartFilter();
        head.flag = "flag_head_item";
        CartItemView row = new CartItemView(cart, null, null, head, 0);
        ActvitysProductionInfoVo line = new ActvitysProductionInfoVo();
        line.barcode = "P10101M";
        line.collocation_Id = "0";
        line.qty = "1";
        line.aid = aid;
        List<ActvitysProductionInfoVo> lines = new ArrayList<>();
        lines.add(line);
        // Draining every pending started intent first means the next intent a test reads can only
        // come from the privilege request.
        while (StartApp.nextScreen() != null) {
            // the screens the start opened
        }
        // The answer comes back asynchronously, so the tests poll for the screen or the toast it
        // leads to.
        ShoppingCartManager.getInstance().requestPlatforms(aid, lines, new PrivilegeCallback(row, aid));
        return cart;
    }

    @Test
    public void choosesAUsablePrivilegeOfTheCartsActivity() throws Exception {
        // activity 2 holds P101 and hands out C50 (held, from 299) and C20 (not held)
        askForPrivileges("2");
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 20_000));
        PrivilegeActivity page = (PrivilegeActivity) StartApp.open(next[0]);
        ListView list = page.findViewById(R.id.fragment_listview);
        // Adapter positions count header views first, so the first privilege sits at position
        // headers.
        int headers = list.getHeaderViewsCount();
        // Exactly three privileges lie between the headers and the footers.
        assertEquals(3, list.getAdapter().getCount() - headers - list.getFooterViewsCount());

        // Position headers + 2 is the third privilege, which the line doesn't hold, so the page
        // must stay open.
        list.performItemClick(null, headers + 2, 2); // C20: not held
        assertFalse(page.isFinishing());
        list.performItemClick(null, headers + 1, 1); // C50
        assertTrue(page.isFinishing());
        // Result code 1 and the code "C50" under AppConfig.cartPromotionKey are handed back to the
        // screen that opened the page.
        assertEquals(1, shadowOf(page).getResultCode());
        assertEquals("C50", shadowOf(page).getResultIntent().getStringExtra(AppConfig.cartPromotionKey));
    }

    @Test
    public void anActivityThatIsOverOpensNothing() throws Exception {
        askForPrivileges("9");
        assertTrue(StartApp.runUntil(() -> "活动不存在或已结束".equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // No intent was started, so nextScreen returns null.
        assertNull(StartApp.nextScreen());
    }
}
