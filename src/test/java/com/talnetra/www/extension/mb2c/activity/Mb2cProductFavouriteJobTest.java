/*
 * Checks favourites, shares and liked collocations from the mb2c screens against a ShopServer and
 * an XmppServer, both started once for the class. The IM server's port is published through a
 * system property before any test runs, and the IM user is forgotten after each test. Tests set
 * the login keys in SettingsManager, seed or change the shop's store, click through the screens,
 * then check counts on screen, store rows, what the ShareSDK WeChat platform last received, or
 * what an XMPP client got. Two helpers are shared. sharedToWechat taps 分享 as a finger would and
 * returns the WeChat share. sharedFromTheDetailLeavesNoSpinner runs twice, each time with the
 * shop's SHARE_PROD_URL param changed and then restored in a finally block.
 */
package com.talnetra.www.extension.mb2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.activity.chat.ImHost;
import com.talnetra.www.dialog.CreateShareDialog;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.xmpp.packet.microaccount.FafaMsg;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/** A product favoured from the mb2c product detail, and the favourite taken back; the product shared to WeChat, and a page with no picture to Weibo; a liked collocation shared into a chat. */
@RunWith(RobolectricTestRunner.class)
public class Mb2cProductFavouriteJobTest {

    /**
     * Shared by all tests; its store is seeded and read directly.
     */
    private static ShopServer shop;
    /**
     * The IM server for the chat test; started with the shop and stopped before it.
     */
    private static XmppServer im;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
        // Port 0 is asked for, and the real port is read back from port() on the next line.
        im = new XmppServer().start(0);
        // Published before any test so the app's IM connection finds this server.
        System.setProperty(XmppServer.PORT_PROPERTY, String.valueOf(im.port()));
        // Smack reads smack.debuggerClass to choose its debugger; the console debugger prints the
        // XMPP traffic.
        System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
    }

    @AfterClass
    public static void stopServer() {
        im.stop();
        shop.stop();
    }

    /** The next test's app starts the IM settings afresh, without the IM user. */
    @After
    public void forgetImUser() {
        StartApp.forgetImUser();
    }

    @Test
    public void theFavouriteIsKeptAndCounted() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        // The same intent opens the detail twice, so the second screen shows what the server kept
        // and not what the first screen held.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "103");
        Activity detail = StartApp.open(Mb2cActProductDetail.class, start);
        // the linen dress P103 has no favourite yet, nor comments (store.json)
        TextView favourites = detail.findViewById(R.id.favoriteNum);
        assertTrue(StartApp.runUntil(() -> "0".contentEquals(favourites.getText()), 20_000));

        detail.findViewById(R.id.toCollect).performClick();
        // The count rises to 1 after the tap, before the detail is reopened.
        assertTrue(StartApp.runUntil(() -> "1".contentEquals(favourites.getText()), 20_000));
        // the server keeps it: the detail opened again counts it, and takes it back on a second tap
        Activity again = StartApp.open(Mb2cActProductDetail.class, start);
        TextView counted = again.findViewById(R.id.favoriteNum);
        // Opened afresh, the count can only come from the server.
        assertTrue(StartApp.runUntil(() -> "1".contentEquals(counted.getText()), 20_000));
        // the user's own favourite loads apart from the count: the heart shows pressed once it has
        ImageView heart = again.findViewById(R.id.islikeImg);
        // Robolectric's drawable shadow gives the resource the heart was made from, so the pressed
        // icon is checked by id.
        assertTrue(StartApp.runUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_favor_pressed, 20_000));
        again.findViewById(R.id.toCollect).performClick();
        // The second tap takes the favourite back, so P103 ends at 0 as it began.
        assertTrue(StartApp.runUntil(() -> "0".contentEquals(counted.getText()), 20_000));
    }

    @Test
    public void theProductIsSharedToWechat() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        // a product of our own (a copy of P103)
        com.google.gson.JsonObject product = shop.store().find("products", "code", "P103").deepCopy();
        product.addProperty("id", "119");
        product.addProperty("code", "P119");
        product.addProperty("name", "山屿 亚麻衬衫");
        shop.store().add("products", product);
        Activity detail = StartApp.open(Mb2cActProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "119"));
        TextView name = detail.findViewById(R.id.goodsName);
        // Waits for the copy's name, so it is the new product that is shown.
        assertTrue(StartApp.runUntil(() -> "山屿 亚麻衬衫".contentEquals(name.getText()), 20_000));

        Platform.ShareParams shared = sharedToWechat(detail, detail.findViewById(R.id.toShare));
        assertEquals("山屿 亚麻衬衫", shared.getTitle());
        // The expected link is the server's base URL with /index.php replaced by the share path.
        // D_ID and COLL_ID are empty, PROD_CLS_ID is the product id 119, and shareuser is the
        // ldap_uid 1001 set above.
        assertEquals(shop.baseUrl().replace("/index.php", "/h5/product_share?D_ID=&COLL_ID=&PROD_CLS_ID=119&shareuser=1001"), shared.getUrl());
    }

    @Test
    public void aShareWithNoPictureGoesToWeiboWithTheLogo() throws Exception {
        // a product page with no picture, as CreateShareDialog hands a share to Weibo
        com.talnetra.www.model.Share share = new com.talnetra.www.model.Share();
        share.setTitleName("有范");
        share.setDescription("山屿 亚麻衬衫");
        share.setUrl(shop.baseUrl().replace("/index.php", "/h5/product_share?D_ID=&COLL_ID=&PROD_CLS_ID=119&shareuser=1001"));
        // An empty picture list is the case under test.
        share.setImageList(new java.util.ArrayList<String>());
        android.os.Bundle bundle = new android.os.Bundle();
        // The share goes in under shareInfo and its list under imgList, both in the shareBundle
        // extra the dialog is opened with.
        bundle.putParcelable("shareInfo", share);
        bundle.putStringArrayList("imgList", share.getImageList());
        StartApp.open(com.talnetra.www.dialog.CreateShareDialog3.class, new Intent(RuntimeEnvironment.getApplication(),
                com.talnetra.www.dialog.CreateShareDialog3.class).putExtra("shareBundle", bundle).putExtra("isSendMsg", false).putExtra("isShow", true));
        // the page goes out (with the logo); with no Weibo client here its web sign-in is asked, which the stand-in cancels
        assertTrue(StartApp.runUntil(() -> "取消授权".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10_000));
    }

    /** The IM user shares product 103 from its detail to the first platform: the spinner that the share opens closes. */
    private static void sharedFromTheDetailLeavesNoSpinner() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        Activity detail = StartApp.open(Mb2cActProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "103"));
        // Waits until the progress view is hidden, so the tap on share is not lost while the
        // detail loads.
        assertTrue(StartApp.runUntil(() -> !detail.findViewById(R.id.progress).isShown(), 20_000));
        detail.findViewById(R.id.toShare).performClick();
        // The share dialog may open after the tap, so the latest dialog is polled.
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof CreateShareDialog, 5_000));
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.sharesLv);
        // Item 0 is the first platform in the grid.
        platforms.performItemClick(platforms.getAdapter().getView(0, null, platforms), 0, 0);
        // The dialog opened right after the platform tap must be a ProgressDialog.
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof android.app.ProgressDialog);
        // The spinner must close within 10 seconds even when the share page cannot be had.
        assertTrue(StartApp.runUntil(() -> !spinner.isShowing(), 10_000));
    }

    @Test
    public void aShareWithNoSharePageLeavesNoSpinnerOnTheDetail() throws Exception {
        // the shop has no product share page set
        com.google.gson.JsonObject page = shop.store().find("params", "code", "SHARE_PROD_URL");
        page.addProperty("code", "SHARE_PROD_URL_UNSET");
        try {
            sharedFromTheDetailLeavesNoSpinner();
        } finally {
            page.addProperty("code", "SHARE_PROD_URL");
        }
    }

    @Test
    public void aShareWhoseAddressFailsLeavesNoSpinnerOnTheDetail() throws Exception {
        // the shop fails on the product share page (it answers HTTP 500)
        com.google.gson.JsonObject page = shop.store().find("params", "code", "SHARE_PROD_URL");
        // The original value is kept so it can be put back after the test.
        com.google.gson.JsonElement value = page.get("value");
        // An empty object as the value is what makes the stub shop answer HTTP 500, per the
        // comment above.
        page.add("value", new com.google.gson.JsonObject());
        try {
            sharedFromTheDetailLeavesNoSpinner();
        } finally {
            page.add("value", value);
        }
    }

    /**
     * 分享 tapped through the window as a finger does, where it shows once the detail (a ScrollView
     * round one column) is scrolled up to it; the share dialog it opens hands the share to 微信, and
     * what the WeChat stand-in got is returned.
     */
    static Platform.ShareParams sharedToWechat(Activity detail, View share) throws InterruptedException {
        // while it loads, the screen lets no touch through (BaseFragmentActivity's progress)
        assertTrue(StartApp.runUntil(() -> !detail.findViewById(R.id.progress).isShown(), 20_000));
        // Touches go to the decor view so they travel the window's real dispatch path, as a
        // finger's would.
        View window = detail.getWindow().getDecorView();
        int[] at = new int[2];
        // getLocationOnScreen fills at with x then y.
        share.getLocationOnScreen(at);
        ((View) share.getParent().getParent()).scrollBy(0, at[1] + share.getHeight() - window.getHeight());
        // Read again, because the scroll moved the button.
        share.getLocationOnScreen(at);
        // The tap goes to the button's centre, computed from its position after the scroll.
        float x = at[0] + share.getWidth() / 2f;
        float y = at[1] + share.getHeight() / 2f;
        // Kept so the wait below notices a new dialog, not one left over from before.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at one point 50 ms apart makes a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof CreateShareDialog && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();

        GridView platforms = dialog.findViewById(R.id.sharesLv);
        // Item 0 must be 微信, which is why the item clicked below stands for WeChat.
        assertEquals("微信", ((com.talnetra.www.extension.mb2c.model.MenuItem) platforms.getAdapter().getItem(0)).getName());
        Platform wechat = ShareSDK.getPlatform("Wechat");
        // The previous share is kept so that a new one can be told apart by reference.
        Platform.ShareParams last = wechat.getLastShare();
        platforms.performItemClick(platforms.getAdapter().getView(0, null, platforms), 0, 0);
        assertTrue(StartApp.runUntil(() -> wechat.getLastShare() != last, 20_000));
        // The share made by the tap, for the caller to check.
        return wechat.getLastShare();
    }

    @Test
    public void theFavouredProductIsAmongMyLikes() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        Activity detail = StartApp.open(Mb2cActProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActProductDetail.class).putExtra("id", "104"));
        TextView favourites = detail.findViewById(R.id.favoriteNum);
        // Product 104 starts with no favourite, so the tap below must raise the count to exactly
        // 1.
        assertTrue(StartApp.runUntil(() -> "0".contentEquals(favourites.getText()), 20_000));
        detail.findViewById(R.id.toCollect).performClick();
        assertTrue(StartApp.runUntil(() -> "1".contentEquals(favourites.getText()), 20_000));

        // the designer home's menu opens the likes (LeftFragment's 我喜欢的)
        Activity likes = StartApp.open(Mb2cActMyFavorites.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActMyFavorites.class)
                .putExtra("userId", "1001").putExtra("ismy", true).putExtra("isShared", false).putExtra("key_function_show_title", true));
        // its 单品 tab (the 搭配 tab's grid has the same id)
        ((android.support.v4.view.ViewPager) likes.findViewById(R.id.viewPager)).setCurrentItem(1);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 1 finds the 单品 page in the first fragment's child manager.
        android.support.v4.app.Fragment single = ((android.support.v4.app.FragmentActivity) likes).getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        // The grid is looked up inside that page's view, as both tabs' grids share the id
        // lv_favorite.
        android.widget.GridView grid = ((com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView) single.getView()
                .findViewById(R.id.lv_favorite)).getRefreshableView();
        assertTrue(StartApp.runUntil(() -> grid.getAdapter().getCount() == 1, 20_000));
        // The one liked product must be 104, the one favoured above.
        assertEquals("北岸 牛津衬衫", ((com.talnetra.www.extension.mb2c.model.FavoriteProductClsFilterList) grid.getAdapter().getItem(0)).getName());
    }

    @Test
    public void theLikedCollocationIsAmongMyLikes() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_is_login", "1");
        // a collocation of our own, liked as its detail's heart does (FavoriteManager)
        shop.store().add("collocations", com.google.gson.JsonParser.parseString("{id: '9', name: '雨天通勤', info: '风衣配短靴', tag: '通勤',"
                + " user_id: '1002', create_time: '2026-12-13 09:00:00', products: ['P104']}").getAsJsonObject());
        // A one-slot array lets the callback's lambda record whether the like succeeded.
        boolean[] liked = new boolean[1];
        // Collocation 9, seeded just above, is liked through FavoriteManager without opening its
        // detail.
        com.talnetra.www.manager.FavoriteManager.getInstance().createFacorite(9, 2, (ok, message) -> liked[0] = ok);
        assertTrue(StartApp.runUntil(() -> liked[0], 20_000));

        Activity likes = StartApp.open(Mb2cActMyFavorites.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActMyFavorites.class)
                .putExtra("userId", "1001").putExtra("ismy", true).putExtra("isShared", false).putExtra("key_function_show_title", true));
        // No tab is changed here, so the grid found by id is the one whose single item is the
        // liked collocation.
        android.widget.GridView grid = ((com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView) likes.findViewById(R.id.lv_favorite)).getRefreshableView();
        assertTrue(StartApp.runUntil(() -> grid.getAdapter().getCount() == 1, 20_000));
        // lblFavors shows the collocation's like count, 1 after the like above.
        assertEquals("1", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.lblFavors)).getText().toString());
    }

    @Test
    public void aLikedCollocationIsSharedFromTheChat() throws Exception {
        // The host wraps the IM server; it is stopped in finally even when an assertion fails.
        ImHost host = new ImHost(im);
        try {
            // Bob (the shop's user 1002) signs in to IM; his friend Alice is online
            host.signIn("13800000002", "bob123");
            // Every message that reaches Alice's client is queued here for the checks below.
            BlockingQueue<Message> got = new LinkedBlockingQueue<>();
            XMPPConnection alice = host.client("alice", got);
            // Collocation 19 is added by user 1001 and liked by 1002 below, so 1002's likes hold
            // exactly one item.
            shop.store().add("collocations", com.google.gson.JsonParser.parseString("{id: '19', name: '雨天通勤', info: '风衣配短靴', tag: '通勤',"
                    + " user_id: '1001', create_time: '2026-12-13 09:00:00', products: ['P104']}").getAsJsonObject());
            boolean[] liked = new boolean[1];
            com.talnetra.www.manager.FavoriteManager.getInstance().createFacorite(19, 2, (ok, message) -> liked[0] = ok);
            assertTrue(StartApp.runUntil(() -> liked[0], 20_000));

            // in his chat with Alice, the 收藏 opens the likes to share one (ActChatBase)
            ActChatSingle chat = StartApp.open(ActChatSingle.class, new Intent(RuntimeEnvironment.getApplication(), ActChatSingle.class)
                    .putExtra("chat_id", "alice@talnetra.local").putExtra("chat_name", "Alice"));
            // isShared true opens the likes to share into the chat with mBareID; userId 1002 is
            // the signed-in user whose likes are listed.
            Activity likes = StartApp.open(Mb2cActMyFavorites.class, new Intent(RuntimeEnvironment.getApplication(), Mb2cActMyFavorites.class)
                    .putExtra("userId", "1002").putExtra("ismy", true).putExtra("key_function_show_title", true).putExtra("isShared", true)
                    .putExtra("mBareID", "alice@talnetra.local").putExtra("name", "Alice"));
            android.widget.GridView grid = ((com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView) likes.findViewById(R.id.lv_favorite)).getRefreshableView();
            assertTrue(StartApp.runUntil(() -> grid.getAdapter().getCount() == 1, 20_000));
            // Tapping the collocation looks up its share page and then opens DialogImShare.
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            // the collocation's share page is found, and the share dialog offers it to the chat
            assertTrue(StartApp.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                    instanceof com.talnetra.www.extension.mb2c.dialog.DialogImShare, 20_000));
            android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(share.isShowing());
            assertEquals("雨天通勤", ((TextView) share.findViewById(R.id.share_title)).getText().toString());

            // 分享: Alice gets the share card, Bob's chat shows it, and the shop keeps the share
            share.findViewById(R.id.share_submit).performClick();
            Message[] card = new Message[1];
            // Polls the queue until Alice has a message; the card is the first one taken.
            assertTrue(host.until(() -> (card[0] = got.poll()) != null, 20_000));
            // The share card rides as a fafamsg extension in the namespace given here; its type
            // must be sharemsg.
            FafaMsg fm = (FafaMsg) card[0].getExtension("fafamsg", "http://im.fafacn.com/namespace/message");
            assertEquals("sharemsg", fm.getType());
            assertTrue(fm.getSnsShareMsg().getShareItem().getBizdata().contains("雨天通勤"));
            // The chat's own record must list the share under the text "[分享]".
            assertTrue(host.until(() -> shows(chat, "[分享]"), 20_000));
            // The shop must keep a share row whose sourceId is the collocation 19 and whose userId
            // is the sharer 1002.
            assertTrue(host.until(() -> shop.store().list("shares").stream().anyMatch(s ->
                    "19".equals(s.get("sourceId").getAsString()) && "1002".equals(s.get("userId").getAsString())), 20_000));
            // Alice's client is disconnected before the host stops.
            alice.disconnect();
        } finally {
            host.stop();
        }
    }

    /**
     * Scans the chat record's adapter for a BaseMessage whose getMsgText equals text; a null
     * adapter or a list with no match gives false.
     */
    private static boolean shows(ActChatSingle chat, String text) {
        android.widget.ListAdapter list = ((android.widget.ListView) chat.findViewById(R.id.lvChatRecord)).getAdapter();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (list.getItem(i) instanceof BaseMessage && text.equals(((BaseMessage) list.getItem(i)).getMsgText())) {
                return true;
            }
        }
        return false;
    }
}
