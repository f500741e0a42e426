/*
 * Drives the collocation detail screen under Robolectric against a shop server that is started
 * once for the class and stopped after its last test. Each test launches the app, opens
 * collocation "1" through ChangeActivityProxy, waits for the detail's banner field, then taps the
 * action menu's first item. One test then picks the "SinaWeibo" row of the platform dialog and
 * checks the ShareParams that platform received. The other removes the stored ServerConfigVo
 * before tapping and expects a failure toast.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.talnetra.StartApp;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.ServerConfigVo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import stubs.server.ShopServer;

/** A collocation is shared to another app from its detail's menu, through the share stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    /**
     * One server serves every test in the class, so anything a test changes in its store is still
     * there for the tests after it.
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
    public void collocationSharedToWeibo() throws Exception {
        Activity main = StartApp.launch(60_000);
        ChangeActivityProxy.gotoCollocationDetailsActivity(main, "", "", "1", null, "", null, null);
        NewCollocationDetailsActivity detail = (NewCollocationDetailsActivity) StartApp.open(StartApp.nextScreen());
        // The banner field becoming non-null is the sign that the detail has loaded. The menu is
        // only tapped after that.
        assertTrue(StartApp.runUntil(() -> detail.banner != null, 20_000));

        detail.findViewById(R.id.btn_action1).performClick(); // the menu
        // The menu is a PopupWindow, not part of the activity's view tree, so it is taken from the
        // application shadow's latest popup.
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.first_menu_item).performClick(); // 分享
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        ListView names = platforms.getListView();
        // weibo stays -1 unless an adapter item's string form is exactly "SinaWeibo". If several
        // match, the last one wins.
        int weibo = -1;
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if ("SinaWeibo".equals(String.valueOf(names.getAdapter().getItem(i)))) weibo = i;
        }
        shadowOf(platforms).clickOnItem(weibo);
        // The platform object keeps the last ShareParams it was given, so the title, text and url
        // below are exactly what the share step built.
        Platform.ShareParams shared = ShareSDK.getPlatform("SinaWeibo").getLastShare();
        assertEquals("推荐一套搭配：碎花裙配开衫", shared.getTitle());
        // The expected text is built from the shared url itself. The next assertion ties that
        // url's ending to the collocation id "1" that was opened.
        assertEquals("我发现了一套好看的搭配 " + shared.getUrl(), shared.getText()); // Weibo: the text carries the link
        assertTrue(shared.getUrl().endsWith("collocalID=1"));
    }

    @Test
    public void withNoServerConfigStoredTheShareSaysItFailed() throws Exception {
        Activity main = StartApp.launch(60_000);
        ChangeActivityProxy.gotoCollocationDetailsActivity(main, "", "", "1", null, "", null, null);
        NewCollocationDetailsActivity detail = (NewCollocationDetailsActivity) StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> detail.banner != null, 20_000));
        // no configuration stored, as when the splash could not fetch it
        PreferenceStore.getInstance().removeStoredObject(ServerConfigVo.class);

        detail.findViewById(R.id.btn_action1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.first_menu_item).performClick(); // 分享
        // No platform dialog is looked for here. The toast text is the only result checked.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
