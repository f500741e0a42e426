/*
 * Exercises the message centre and the notice and news lists against a ShopServer shared by the
 * class, whose store the tests read and change directly through shop.store(). Tests sign in and
 * open screens by a tab switch, an intent or BannerJumper, then wait on the screen with runUntil.
 * The ids and badge helpers read a list's adapter and its laid-out rows. Paging is driven by
 * calling onLoadMore directly, and StartApp.whileShopIsDown stops the server around one load, so
 * the next call shows whether the failed page is fetched again.
 */
package com.talnetra.app.fragment.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.NotifyActivity;
import com.talnetra.app.fragment.message.ProjectFragment;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.vo.NotifyInfo;

import stubs.server.ShopServer;

/** The message centre that the mine tab's message button opens, and the system notices behind its entry. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {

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
    public void messageCentreCountsAndOpensTheSystemNotices() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity main = StartApp.launch(60_000);
        StartApp.runUntil(() -> false, 3_000); // the home tab takes its answer before the tab changes
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Scans every configured tab for type 5. If several tabs had that type, the last of them
        // would end up selected.
        for (int i = 0; i < AppConfig.tabs.length; i++) {
            if (AppConfig.tabs[i].type == 5) tabs.setCurrentTab(i); // 我的
        }
        // Gives the newly selected tab time to build before its button is clicked.
        StartApp.runUntil(() -> false, 1_000);
        // The lookup is made inside realtabcontent, so the button comes from the shown tab's
        // content.
        main.findViewById(R.id.realtabcontent).findViewById(R.id.btn_action0).performClick();
        Activity centre = StartApp.open(StartApp.nextScreen());
        ListView entries = centre.findViewById(R.id.list_view);
        // Polls until both the private-message entry and the system-message entry show 1 unread.
        assertTrue(StartApp.runUntil(() -> "1".contentEquals(badge(entries, "私聊").getText())
                && "1".contentEquals(badge(entries, "系统消息").getText()), 10_000));

        ((View) badge(entries, "系统消息").getParent()).performClick();
        Activity notices = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(notices).contains("欢迎来到小店，新人礼券已放入账户"), 10_000));
        // Opening the notices sets is_read to 1 on that mail in the server's store.
        assertEquals(1, shop.store().find("mails", "id", "1").get("is_read").getAsInt());
    }

    @Test
    public void aNoticeOfTwentyDaysAgoReadsTwoWeeksAgo() throws Exception {
        // This is the store's own JsonObject, so edits to it change what the server serves; the
        // finally block puts back both fields saved here.
        JsonObject mail = shop.store().find("mails", "id", "1");
        String sent = mail.get("create_time").getAsString();
        int read = mail.get("is_read").getAsInt();
        // 20 days back falls in the second week (14 to 27 days)
        mail.addProperty("create_time",
                LocalDateTime.now().minusDays(20).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        try {
            StartApp.signIn("13800000001", "pass1234");
            // Opened directly by intent with the type extra 1, which lists the same notice the
            // centre's system entry showed.
            Activity notices = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class)
                    .putExtra("type", 1));
            assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(notices).contains("欢迎来到小店，新人礼券已放入账户"), 10_000));
            assertTrue(StartApp.shownTexts(notices).contains("2周前"));
        } finally {
            mail.addProperty("create_time", sent);
            mail.addProperty("is_read", read); // the list marks it read
        }
    }

    @Test
    public void aNoticeDeletedAfterTheFirstPageLeavesNoRowTwice() throws Exception {
        // two pages of comment notices (twenty a page), read already
        for (int i = 0; i < 25; i++) {
            // Adds ids 100 to 124 for user 1001, all of type 3 and already read. The 25 rows fill
            // a first page of 20 and leave 5 for the second.
            shop.store().add("mails", new Gson().fromJson("{id:'" + (100 + i) + "', user_id:'1001', type:'3', from:'', title:'评论',"
                    + " message:'评论了你" + i + "', jump_type:'', jump_id:'', is_read:1, create_time:'2026-12-02 10:00:00'}", JsonObject.class));
        }
        StartApp.signIn("13800000001", "pass1234");
        NotifyActivity notices = StartApp.open(NotifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class)
                .putExtra("type", 3));
        ListView list = notices.findViewById(R.id.listView);
        // The first page holds 20 rows.
        assertTrue(StartApp.runUntil(() -> ids(list).size() == 20, 10_000));
        // Asks for the second page, which adds the remaining 5 for 25 in all.
        notices.onLoadMore();
        assertTrue(StartApp.runUntil(() -> ids(list).size() == 25, 10_000));

        // the first row's swipe menu: 删除
        ((ListItemActionListener) ReflectionHelpers.getField(list, "onMenuItemClickListener")).onMenuItemClick(0, null, 0);
        // The row at position 0 is expected to be id 124, the last one added, so its removal shows
        // the delete went through.
        assertTrue(StartApp.runUntil(() -> !ids(list).contains("124"), 10_000));
        // An extra second lets any reload started by the delete finish before duplicates are
        // counted.
        StartApp.runUntil(() -> false, 1_000);
        List<String> shown = ids(list);
        // A set of the ids that is as large as the list means no id appears twice.
        assertEquals(new HashSet<>(shown).size(), shown.size());
    }

    /** Ten more topics: with the seed's two, two pages of news (ten a page); the stand-in comes back with its seed, so they are put in again. */
    private static void addTopics() {
        // Adds ids 30 to 39, all in category 1 and with no collocations.
        for (int i = 0; i < 10; i++) {
            shop.store().add("topics", new Gson().fromJson("{id:'" + (30 + i) + "', name:'资讯" + i + "', info:'', category:'1', collocations:[]}", JsonObject.class));
        }
    }

    @Test
    public void aFailedNextPageOfTheNewsIsAskedForAgain() throws Exception {
        addTopics();
        // a banner of jump type 38 opens the news (the message tab's first page) so
        BannerJumper.dispatchBannerJump(Robolectric.buildActivity(Activity.class).setup().get(), "38", "", "", "0", "", "资讯", false, null);
        // The banner jump only starts an intent; it is opened here and cast to FragmentActivity to
        // reach its fragments.
        android.support.v4.app.FragmentActivity news = (android.support.v4.app.FragmentActivity) StartApp.open(StartApp.nextScreen());
        // The first fragment in the manager is taken to be the news list.
        ProjectFragment list = (ProjectFragment) news.getSupportFragmentManager().getFragments().get(0);
        // The list's private adapter is read by reflection, so its count gives the rows the list
        // holds.
        android.widget.Adapter shown = ReflectionHelpers.getField(list, "adapter");
        // The first page holds 10 of the 12 topics.
        assertTrue(StartApp.runUntil(() -> shown.getCount() == 10, 10_000));

        // the network drops while the next page is asked for, and is back for the next pull
        StartApp.whileShopIsDown(shop, () -> list.onLoadMore(), MessagesJobTest::addTopics);
        // With the server back and the topics added again, this load has to fetch the second page
        // once more, which gives 12.
        list.onLoadMore();
        assertTrue(StartApp.runUntil(() -> shown.getCount() == 12, 10_000));
    }

    /** The ids of the notices the list holds. */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        // The adapter is checked on every pass, and a missing adapter gives an empty list. Items
        // that are not NotifyInfo are skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NotifyInfo) ids.add(((NotifyInfo) item).id);
        }
        return ids;
    }

    /** The unread badge of the centre's entry with this title. */
    private static TextView badge(ListView entries, String title) {
        // Only rows that are currently laid out are scanned, so an entry scrolled out of view is
        // not found.
        for (int i = 0; i < entries.getChildCount(); i++) {
            View row = entries.getChildAt(i);
            TextView t = row.findViewById(R.id.txt_title_notify_entry);
            // Returns the count view from the same row as the matching title.
            if (t != null && title.contentEquals(t.getText())) return row.findViewById(R.id.badge_notify_count);
        }
        throw new AssertionError("no entry " + title);
    }
}
