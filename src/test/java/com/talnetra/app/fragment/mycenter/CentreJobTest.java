package com.talnetra.app.fragment.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;

import stubs.server.ShopServer;

/** Job 12: the my-centre tab shows the signed-in user; the head leads to the profile, where the nickname changes. */
@RunWith(RobolectricTestRunner.class)
public class CentreJobTest {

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
    public void myCentreShowsTheUserAndChangesTheNickname() throws Exception {
        String nick = StartApp.signIn("13800000001", "pass1234").getNickname();
        Activity home = StartApp.launch(60_000);
        int mine = 0;
        while (AppConfig.tabs[mine].type != 5) {
            mine++;
        }
        IntentNavigator.openMainTab(home, AppConfig.tabs[mine].id);
        Activity main = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> main.findViewById(R.id.nick_name) != null
                && nick.contentEquals(((TextView) main.findViewById(R.id.nick_name)).getText()), 20_000));

        main.findViewById(R.id.img_user_head).performClick();
        Activity profile = StartApp.open(StartApp.nextScreen());
        profile.findViewById(R.id.nicknameRow).performClick();
        Activity modify = StartApp.open(StartApp.nextScreen());
        ((EditText) modify.findViewById(R.id.nickname_edit)).setText("新昵称");
        modify.findViewById(R.id.tv_action).performClick();
        assertTrue(StartApp.runUntil(modify::isFinishing, 20_000));
        assertEquals("新昵称", shop.store().userByAccount("13800000001").get("nick_name").getAsString());
    }
    @Test
    public void footprintsShowAViewedProductOnSale() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openProductDetail(from, "P104");
        Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("北岸 牛津衬衫"), 20_000));

        IntentNavigator.openFootprint(detail);
        Activity footprints = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(footprints).contains("北岸 牛津衬衫"), 20_000));
        assertTrue(!StartApp.shownTexts(footprints).contains("已下架"));
    }
    @Test
    public void aProductFavouredOnItsDetailIsListedInMyFavourites() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openProductDetail(from, "P103");
        Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("木棉 亚麻长裙"), 20_000));
        detail.findViewById(R.id.ll_product_detail_v2_add_cart).performClick();
        StartApp.runUntil(() -> false, 3_000);

        IntentNavigator.openMyCollection(detail, 0);
        Activity favourites = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(favourites).contains("木棉 亚麻长裙"), 20_000));
    }

    @Test
    public void aSoldOutProductWishedOnItsDetailIsListedInMyWishes() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openProductDetail(from, "P106");
        Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("木棉 棉麻衬衫"), 20_000));
        detail.findViewById(R.id.ll_product_detail_v2_wish_button).performClick();
        StartApp.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && StartApp.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "推送通知") != null, 5_000);
        android.view.View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartApp.withText(dialog, "推送通知").performClick();
        assertTrue(StartApp.runUntil(() -> "已加入心愿单".contentEquals(((TextView) detail.findViewById(R.id.tv_product_detail_v2_wish_text)).getText()), 10_000));

        IntentNavigator.openProductWish(detail);
        Activity wishes = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(wishes).contains("木棉 棉麻衬衫"), 20_000));
    }
}
