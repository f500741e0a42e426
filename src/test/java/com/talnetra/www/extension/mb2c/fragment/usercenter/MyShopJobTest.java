/*
 * Checks that the user centre's collocation count opens the my-shop screen for the signed-in
 * designer and lists that designer's collocations, hiding the no-store tip. A second test adds a
 * user who has none and opens the screen directly for that user, expecting the tip. Both tests run
 * against a stub shop server.
 */
package com.talnetra.www.extension.mb2c.fragment.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.Mb2cActUserCenter;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActMyShop;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** The user centre's collocation count opens my shop, the user's own collocations. */
@RunWith(RobolectricTestRunner.class)
public class MyShopJobTest {

    /**
     * Shared by both tests, so the user added in the second test stays in the store afterwards.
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
    public void collocationCountOpensMyCollocations() throws Exception {
        // Only the user id is set; the user centre and my shop read it from the settings.
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("ldap_uid", "1002");
        Activity centre = StartApp.open(Mb2cActUserCenter.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActUserCenter.class));
        centre.findViewById(R.id.usercenter_match_number_layout).performClick();
        Intent intent = StartApp.nextScreen();
        // The click must start the my-shop screen; the test checks the component's class name
        // before opening it.
        assertEquals(Mb2cActMyShop.class.getName(), intent.getComponent().getClassName());
        Activity myShop = StartApp.open(intent);
        // the designer 1002's two collocations (store.json), newest first
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(myShop).contains("碎花裙配开衫"), 20_000));
        // When collocations are listed, the no-store tip stays gone.
        assertEquals(View.GONE, myShop.findViewById(R.id.person_center_include_no_store).getVisibility());
    }

    @Test
    public void withoutCollocationsTheTipShows() throws Exception {
        // a new user who has made none
        shop.store().add("users", new Gson().fromJson("{id:'1003', nick_name:'新人'}", JsonObject.class));
        Activity myShop = StartApp.open(Mb2cActMyShop.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActMyShop.class).putExtra("userId", "1003"));
        // With nothing to list, the screen shows the tip saying there are no collocations of mine
        // yet.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(myShop).contains("暂无我的搭配"), 20_000));
    }
}
