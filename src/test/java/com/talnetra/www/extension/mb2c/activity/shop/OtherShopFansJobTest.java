/*
 * Opens another user's shop, OtherShopActivity, from an Intent carrying "userId" and an empty
 * "openId", against a stub shop server shared by the class. Each test picks the signed-in IM user
 * with StartApp.imUser, sets KEY_IS_LOGIN and seeds shares or collocations in the store. It then
 * checks the shop's tabs: following adds the follower to the fans tab, and the shared-products and
 * shared-collocations tabs list what the owner shared.
 */
package com.talnetra.www.extension.mb2c.activity.shop;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** A designer's shop followed; the follower shows among its fans. */
@RunWith(RobolectricTestRunner.class)
public class OtherShopFansJobTest {

    /**
     * One server for all tests of the class; nothing here removes the records a test adds.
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
    public void theFollowerIsAFan() throws Exception {
        // The first card's user, 1001, is the one who follows; the second, 1002, owns the shop
        // opened below.
        StartApp.imUser(StartApp.imCard("1001", "13800000001", "小凡"), StartApp.imCard("1002", "13800000002", "设计师林"));
        SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString(SettingsManager.KEY_IS_LOGIN, "1");
        // as a collocation's maker opens the shop (Utils.toOtherShop)
        Activity other = StartApp.open(OtherShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherShopActivity.class)
                .putExtra("userId", "1002").putExtra("openId", ""));
        // the shop of 1002, with its collocations (store.json)
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(other).contains("碎花裙配开衫"), 20_000));
        View follow = other.findViewById(R.id.other_person_shop_focus);
        follow.performClick();
        // The test waits for the follow button to be enabled, taking that as the end of the follow
        // request.
        assertTrue(StartApp.runUntil(follow::isEnabled, 20_000));
        // tab3 is the fans tab, where the follower must then appear.
        other.findViewById(R.id.tab3).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(other).contains("小凡"), 20_000));
    }

    @Test
    public void theShopShowsItsOwnerAndTheProductsItShared() throws Exception {
        // Here 1002 is the signed-in user and 1001's shop is opened.
        StartApp.imUser(StartApp.imCard("1002", "13800000002", "设计师林"), StartApp.imCard("1001", "13800000001", "小凡"));
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        settings.setString(SettingsManager.KEY_IS_LOGIN, "1");
        // 小凡 shared the linen dress P103 (a share of our own), and signs as ours
        shop.store().add("shares", com.google.gson.JsonParser.parseString("{id: '91', userId: '1001', sourceId: '103', sourceType: '1',"
                + " memo: '', time: '2026-12-13 10:00:00'}").getAsJsonObject());
        // The test relies on find returning the stored user record, so the signature added here is
        // the one the shop header shows.
        shop.store().find("users", "id", "1001").addProperty("signature", "通勤也要好看");
        Activity other = StartApp.open(OtherShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherShopActivity.class)
                .putExtra("userId", "1001").putExtra("openId", ""));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(other).contains("通勤也要好看"), 20_000));
        assertTrue(StartApp.shownTexts(other).contains("小凡的店铺"));
        // The tab is chosen by its label.
        StartApp.withText(other.getWindow().getDecorView(), "分享单品").performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(other).contains("木棉 亚麻长裙"), 20_000));
        // The price is shown with the fullwidth yen sign U+FFE5 and two decimals.
        assertTrue(StartApp.shownTexts(other).contains("\uffe5459.00"));
    }

    @Test
    public void theSharedCollocationsTabShowsTheCollocationsItShared() throws Exception {
        StartApp.imUser(StartApp.imCard("1002", "13800000002", "设计师林"), StartApp.imCard("1001", "13800000001", "小凡"));
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        settings.setString(SettingsManager.KEY_IS_LOGIN, "1");
        // 小凡 shared a collocation of our own (by 设计师林)
        shop.store().add("collocations", com.google.gson.JsonParser.parseString("{id: '8', name: '冬日通勤', info: '大衣配衬衫', tag: '通勤',"
                + " user_id: '1002', create_time: '2026-12-13 08:00:00', products: ['P105', 'P106']}").getAsJsonObject());
        // sourceType '2' is the value paired with a collocation share, as '1' is with a product
        // share in the test above. sourceId '8' points at the collocation just added.
        shop.store().add("shares", com.google.gson.JsonParser.parseString("{id: '92', userId: '1001', sourceId: '8', sourceType: '2',"
                + " memo: '', time: '2026-12-13 10:00:00'}").getAsJsonObject());
        Activity other = StartApp.open(OtherShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherShopActivity.class)
                .putExtra("userId", "1001").putExtra("openId", ""));
        // The tab label is waited for first, since it appears only once the shop has loaded.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(other).contains("分享搭配"), 20_000));
        StartApp.withText(other.getWindow().getDecorView(), "分享搭配").performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(other).contains("大衣配衬衫"), 20_000));
    }
}
