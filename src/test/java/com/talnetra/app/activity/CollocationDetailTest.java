package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.proxy.ChangeActivityProxy;

import stubs.server.ShopServer;

/** The collocation detail's rules: a like toggles for the signed-in user, a guest's like asks for the login first, a comment goes to the store. */
@RunWith(RobolectricTestRunner.class)
public class CollocationDetailTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /**
     * Opens a collocation's detail the way the proxy does and waits until its banner is set, taken
     * as the detail having loaded.
     */
    private static NewCollocationDetailsActivity openDetail(String id) throws Exception {
        Activity main = StartApp.launch(60_000);
        ChangeActivityProxy.gotoCollocationDetailsActivity(main, "", "", id, null, "", null, null);
        NewCollocationDetailsActivity detail = (NewCollocationDetailsActivity) StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> detail.banner != null, 20_000));
        return detail;
    }

    @Test
    public void likeTogglesAndCommentIsStored() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        // The like counts assume collocation 2 starts with no likes: the first tap shows 1, the
        // second shows 0 again.
        NewCollocationDetailsActivity detail = openDetail("2");
        detail.findViewById(R.id.btn_action2).performClick(); // 喜欢
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("1人喜欢"), 10_000));
        detail.findViewById(R.id.btn_action2).performClick(); // 取消喜欢
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("0人喜欢"), 10_000));

        ((EditText) detail.findViewById(R.id.message)).setText("这件大衣很衬");
        detail.findViewById(R.id.attach_button).performClick();
        // The comment is checked in the store's collocation_comments by its info text, not on
        // screen.
        assertTrue(StartApp.runUntil(() -> shop.store().find("collocation_comments", "info", "这件大衣很衬") != null, 10_000));
    }

    @Test
    public void guestLikeAsksForTheLogin() throws Exception {
        NewCollocationDetailsActivity detail = openDetail("2");
        // With no sign-in here, the like opens the login screen instead of toggling.
        detail.findViewById(R.id.btn_action2).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(ULoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
