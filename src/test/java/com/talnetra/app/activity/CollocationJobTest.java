/*
 * Drives the app under Robolectric against a shop server started once for the class, opening
 * collocation screens the way the app's own navigation helpers do and checking what they show.
 * Each test launches the main activity or opens an intent, takes the started intent from
 * StartApp.nextScreen, opens it, and polls the shown texts until a timeout. The likers test
 * switches the test account's like through ApiClient. It also uses whileShopIsDown so that a load
 * fails and the retry button has to bring the list back.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.fragment.AssociateUserFragment;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.BannerJumper;

import stubs.server.ShopServer;

/** A collocation opens from the main screen as its list items open it, with its detail from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollocationJobTest {

    /**
     * Shared by every test: startServer starts it once and stopServer stops it once, so all tests
     * read and add to the same store.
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
    public void detailShowsTheCollocation() throws Exception {
        Activity main = StartApp.launch(60_000);
        // With no activity id, the collocation id goes in the fourth argument; the detail is then
        // expected to show its title, its author and a count of one comment.
        ChangeActivityProxy.gotoCollocationDetailsActivity(main, "", "", "1", null, "", null, null);
        // nextScreen picks up the intent the call above started, and open brings that screen up so
        // its views can be read.
        Activity detail = StartApp.open(StartApp.nextScreen());
        // The detail fills in after a load, so the texts are polled for up to 20 seconds rather
        // than checked once.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).containsAll(
                java.util.Arrays.asList("碎花裙配开衫", "设计师林", "1条评论")), 20_000));
    }

    @Test
    public void aCollocationOfAnActivityShows() throws Exception {
        Activity main = StartApp.launch(60_000);
        // an activity's collocation row opens it so: the activity's id, the collocation's id as mbfun_Id
        ChangeActivityProxy.gotoCollocationDetailsActivity(main, "2", "", null, "1", "", null, null);
        // Same collocation reached through an activity: the activity id is the second argument and
        // the collocation id the fifth, with the fourth left null.
        Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).containsAll(
                java.util.Arrays.asList("碎花裙配开衫", "设计师林")), 20_000));
    }

    @Test
    public void scenesListUnderTheirHeaderAndOpenTheirTarget() throws Exception {
        Activity main = StartApp.launch(60_000);
        // The scene is added before the jump so the scenes screen finds it when it loads; its own
        // jump is type 4 with tid 2, which the row click below follows.
        shop.store().add("scenes", new Gson().fromJson("{\"id\":\"7\",\"ename\":\"PICNIC\",\"title\":\"野餐\","
                + "\"desc\":\"草地上的轻便搭配\",\"jump\":{\"type\":\"4\",\"tid\":\"2\"}}", JsonObject.class));
        // a banner or module of jump type 47 (搭配专区)
        BannerJumper.dispatchBannerJump(main, "47", "", "", "0", "", "搭配专区", false, null);
        Activity scenes = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(scenes).containsAll(
                java.util.Arrays.asList("全部场景", "PICNIC", "野餐")), 20_000));
        ListView list = scenes.findViewById(R.id.recv_listview);
        // The header's parent being the list shows the header sits inside the ListView itself.
        assertEquals(list, scenes.findViewById(R.id.scene_hader).getParent());
        View row = StartApp.withText(list, "野餐");
        // withText can return a view nested inside the row; climbing to the list's direct child
        // gives the row view that getPositionForView and performItemClick expect.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The screen this scene's jump is expected to start is the topic detail.
        assertEquals(TopicDetailsActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());
    }

    /** The inspiration tab's friends page: the signed-in user's own page, with an author to follow. */
    @Test
    public void inspirationTabShowsTheUsersFriendsPage() throws Exception {
        // A fresh account is signed in before launch so the main screen starts signed in as it.
        shop.store().newUser("13900002802", "pass2802");
        StartApp.signIn("13900002802", "pass2802");
        Activity main = StartApp.launch(60_000);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Scans every configured tab and selects the one of type 3; if several match the last one
        // ends selected, and if none matches the current tab stays.
        for (int i = 0; i < AppConfig.tabs.length; i++) {
            if (AppConfig.tabs[i].type == 3) tabs.setCurrentTab(i); // 灵感
        }
        // A condition that is never true makes runUntil a one-second pause, so the tab's pages
        // exist before the pager is looked up.
        StartApp.runUntil(() -> false, 1_000);
        ViewPager pages = main.findViewById(R.id.pager);
        pages.setCurrentItem(2); // 好友
        // tview_name is null until the page has inflated, hence the null check before its text is
        // read.
        assertTrue(StartApp.runUntil(() -> pages.findViewById(R.id.tview_name) != null
                && "设计师林".contentEquals(((TextView) pages.findViewById(R.id.tview_name)).getText()), 20_000));
    }

    /** 小凡 likes (or takes back the like of) the first collocation, as its detail's heart does. */
    private static void like(boolean add) {
        // The try turns InterruptedException into an AssertionError so like can run inside
        // Runnable lambdas, which cannot throw checked exceptions.
        try {
            StartApp.signIn("13800000001", "pass1234");
            // A one-element array lets the anonymous callback set a flag that the lambda below
            // reads, since captured locals must be effectively final.
            boolean[] done = new boolean[1];
            ResultCallback<Integer> heart = new ResultCallback<Integer>() {
                public void onSuccess(Integer ok) { done[0] = true; }
                // A failure leaves the flag false, so the wait below times out and the assertion
                // fails after 10 seconds.
                public void onFailure(int state, String msg) { }
            };
            if (add) ApiClient.likeCollocation(UserHelper.getUnicoToken(), "1", heart);
            else ApiClient.delLikeCollocation(UserHelper.getUnicoToken(), "1", heart);
            assertTrue(StartApp.runUntil(() -> done[0], 10_000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theLikersShowTheirRetryAndEmptyHintAfterALoadedList() throws Exception {
        // The like makes the test account the one liker the list should show.
        like(true);
        // the detail's like count opens its likers so, while the network is down (the stand-in comes back with its seed)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollocationLikeListActivity.class)
                .putExtra("cid", "1").putExtra("title", "1人喜欢");
        // Holder so the lambda given to whileShopIsDown can hand the opened activity back.
        FragmentActivity[] likers = new FragmentActivity[1];
        // Opened while the server is down so its first load fails; like(true) is passed along to
        // be done again once the server is back.
        StartApp.whileShopIsDown(shop, () -> likers[0] = StartApp.open(CollocationLikeListActivity.class, intent), () -> like(true));
        View retry = likers[0].findViewById(R.id.dialog_action_button);
        assertTrue(StartApp.runUntil(retry::isShown, 10_000));
        retry.performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(likers[0]).contains("小凡"), 10_000));

        // down again on the next pull: the retry shows again
        AssociateUserFragment list = (AssociateUserFragment) likers[0].getSupportFragmentManager().getFragments().get(0);
        // A pull to refresh while down must fail again even after a good load, showing the same
        // retry button.
        StartApp.whileShopIsDown(shop, list::onRefresh, () -> like(true));
        assertTrue(StartApp.runUntil(retry::isShown, 10_000));
        retry.performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(likers[0]).contains("小凡"), 10_000));

        // the like taken back, the next pull shows the empty hint
        like(false);
        // With the like taken back, the refresh gets an empty list and the empty hint replaces the
        // rows.
        list.onRefresh();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(likers[0]).contains("还没有关注任何人"), 10_000));
    }
}
