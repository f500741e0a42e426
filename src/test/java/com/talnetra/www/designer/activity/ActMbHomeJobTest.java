/*
 * Runs the designer home screen ActMbHome under Robolectric against a local shop server and an
 * XMPP server, and checks what it shows and which screens its taps queue. Both servers are static,
 * started once before the class and stopped after it, while each test's ImHost is stopped after
 * that test. Most tests seed the shop store, sign in through ImHost, drain the screens the sign-in
 * queued, open the home with an explicit intent and call host.deliver(). Asynchronous loads are
 * awaited with StartApp.runUntil, which polls a condition for up to a time limit. Some tests
 * instead open a neighbouring screen directly, with the extras its caller passes.
 */
package com.talnetra.www.designer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ImHost;
import com.talnetra.www.designer.search.DiscoverActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/** The designer home, opened as the system opens a declared screen, signed in to IM as the designer. */
@RunWith(RobolectricTestRunner.class)
public class ActMbHomeJobTest {

    /**
     * One shop server and its store serve every test of the class, and records a test adds are
     * never removed here, so counts that later tests assert include them.
     */
    private static ShopServer shop;
    /**
     * Started on port 0, so the system picks a free port, which is then read back through port().
     */
    private static XmppServer im;

    /**
     * Set only by tests that sign in and null in the others, which is why stopServices checks it
     * before stopping.
     */
    private ImHost host;

    @BeforeClass
    public static void startServers() throws Exception {
        shop = StartApp.startShopServer();
        im = new XmppServer().start(0);
        // Publishes the chosen port under XmppServer's property key. It must be set before any
        // ImHost signs in, because the port is not known until start returns.
        System.setProperty(XmppServer.PORT_PROPERTY, String.valueOf(im.port()));
        // Names Smack's console debugger as its debugger class, so XMPP traffic is printed while
        // the tests run.
        System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
    }

    @AfterClass
    public static void stopServers() {
        // Stops the servers in the reverse of their start order.
        im.stop();
        shop.stop();
    }

    @After
    public void stopServices() {
        if (host != null) {
            // Ends this test's IM session so the next test starts without a signed-in host.
            host.stop();
        }
    }

    @Test
    public void theHomeOpensConnectedAndItsMenuLeadsToItsScreens() throws Exception {
        host = new ImHost(im);
        host.signIn("13800000002", "bob123");
        // The empty loop drains every screen intent the sign-in queued. Without it, later
        // nextScreen() calls would return those intents instead of the ones this test's taps
        // produce.
        while (StartApp.nextScreen() != null) {
        }
        // An explicit component intent. resolveActivity returns null for an activity the manifest
        // does not declare, so the next line proves the home is declared.
        Intent declared = new Intent().setClassName(RuntimeEnvironment.getApplication(), ActMbHome.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(declared, 0));
        ActMbHome home = StartApp.open(ActMbHome.class, declared);
        // the IM core and the connection it starts reach their services
        host.deliver();
        // The search bar is expected to queue DiscoverActivity as the next screen.
        home.findViewById(R.id.sreach_layout).performClick();
        assertEquals(DiscoverActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());
        // signed in through IM, the designer is the shop's user of its phone (1002): the user centre names it so
        home.findViewById(R.id.iv_leftmenu_scan).performClick();
        // Opens whatever screen the scan-icon tap queued, which is expected to be the user centre.
        android.app.Activity centre = StartApp.open(StartApp.nextScreen());
        TextView name = centre.findViewById(R.id.usercenter_titlename);
        // The user name arrives asynchronously, so the title is polled for up to 20 000 ms until
        // it holds the shop's name for user 1002.
        assertTrue(StartApp.runUntil(() -> "设计师林".contentEquals(name.getText()), 20_000));
    }

    @Test
    public void theHomeOpensOnTheUsersOwnDatabaseAfterAnotherWhoseNameHoldsTheirs() throws Exception {
        // the app still holds the database of bobby, an account whose name holds bob's, when bob signs in
        com.talnetra.www.manager.SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication()).setString("key_user", "bobby");
        // Drops the cached manager so the next getInstance reads key_user "bobby". The assertion
        // below checks that precondition before the sign-in.
        com.talnetra.www.database.SQLiteManager.clearup();
        assertEquals("bobby.db", com.talnetra.www.database.SQLiteManager.getInstance(RuntimeEnvironment.getApplication()).getDBName());
        host = new ImHost(im);
        host.signIn("13800000002", "bob123");
        while (StartApp.nextScreen() != null) {
        }
        ActMbHome home = StartApp.open(ActMbHome.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), ActMbHome.class.getName()));
        host.deliver();
        // the home shows bob's own contacts, roles and groups: those of his database
        assertEquals("bob.db", com.talnetra.www.database.SQLiteManager.getInstance(home).getDBName());
    }

    @Test
    public void theHomeListsTheShopsCollocations() throws Exception {
        // a collocation of our own, the newest, shared once
        shop.store().add("collocations", JsonParser.parseString("{id: '8', name: '冬日通勤', info: '大衣配衬衫', tag: '通勤',"
                + " user_id: '1002', create_time: '2026-12-13 08:00:00', products: ['P105', 'P106']}").getAsJsonObject());
        // Share 81 points at collocation 8 (sourceId "8", sourceType "2"), so that collocation's
        // share count becomes 1, as asserted at the end.
        shop.store().add("shares", JsonParser.parseString("{id: '81', userId: '1001', sourceId: '8', sourceType: '2'}").getAsJsonObject());
        host = new ImHost(im);
        host.signIn("13800000002", "bob123");
        while (StartApp.nextScreen() != null) {
        }
        ActMbHome home = StartApp.open(ActMbHome.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), ActMbHome.class.getName()));
        host.deliver();
        // The pull-to-refresh widget wraps the real ListView, and getRefreshableView returns that
        // inner list.
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.home_layout).findViewById(R.id.lv)).getRefreshableView();
        // With header or footer views the list's adapter is a HeaderViewListAdapter. Unwrapping it
        // keeps counts and positions free of those extra rows.
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        // The row count must equal every collocation in the store, both seeded ones and the one
        // added above.
        assertTrue(StartApp.runUntil(() -> rows.getCount() == shop.store().list("collocations").size(), 20_000));
        // Row 0 is expected to be collocation 8, whose create_time is the latest, so its user name
        // and share count are read from it.
        android.view.View first = rows.getView(0, null, list);
        assertEquals("设计师林的店", ((TextView) first.findViewById(R.id.item_user_name_tv)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.item_share_tv)).getText().toString());
    }

    @Test
    public void theHomesHeaderShowsTheSloganAndTheBanners() throws Exception {
        // a slogan, a banner (a topic's) and a brand of our own
        shop.store().find("params", "code", "LOG_TITLE").addProperty("value", "今天穿什么");
        // The banner jumps to topic 1 (jump type "4", tid "1").
        shop.store().add("banners", JsonParser.parseString("{id: '9', title: '通勤专题', img: 'banner3', jump: {type: '4', tid: '1'}}").getAsJsonObject());
        shop.store().add("brands", JsonParser.parseString("{id: '9', code: 'B09', cname: '山屿', ename: 'Isle'}").getAsJsonObject());
        host = new ImHost(im);
        host.signIn("13800000002", "bob123");
        while (StartApp.nextScreen() != null) {
        }
        ActMbHome home = StartApp.open(ActMbHome.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), ActMbHome.class.getName()));
        host.deliver();
        TextView slogan = home.findViewById(R.id.home_title);
        assertTrue(StartApp.runUntil(() -> "今天穿什么".contentEquals(slogan.getText()), 20_000));
        // one dot for each of the store's banners
        android.view.ViewGroup dots = home.findViewById(R.id.dotslayout);
        // Exactly three dots are expected: the store's existing banners plus the one added here.
        assertTrue(StartApp.runUntil(() -> dots.getChildCount() == 3, 20_000));
        // the brand grid holds the store's brands
        android.widget.GridView brands = home.findViewById(R.id.gridview);
        // The adapter is rescanned on every poll, since the brand list may still be loading. Each
        // item is cast to BrandFilter to read its name.
        assertTrue(StartApp.runUntil(() -> {
            for (int i = 0; i < brands.getAdapter().getCount(); i++) {
                if ("山屿".equals(((com.talnetra.www.extension.mb2c.model.BrandFilter) brands.getAdapter().getItem(i)).getBrandName())) return true;
            }
            return false;
        }, 20_000));
    }

    @Test
    public void theRightMenuListsTheLatestTopicFirstAndOpensItsPage() throws Exception {
        // The added topic's start_time makes it the latest topic, so the right menu should list it
        // first.
        shop.store().add("topics", JsonParser.parseString("{id: '9', name: '早春通勤', info: '风衣季', start_time: '2026-12-12 00:00:00',"
                + " end_time: '2027-03-31 00:00:00', collocations: ['1']}").getAsJsonObject());
        // the sign-in starts the app from the launcher, which keeps the server's configuration
        host = new ImHost(im);
        host.signIn("13800000002", "bob123");
        while (StartApp.nextScreen() != null) {
        }
        ActMbHome home = StartApp.open(ActMbHome.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), ActMbHome.class.getName()));
        host.deliver();
        ListView topics = home.findViewById(R.id.lv_right_topic);
        // Waiting for more than one row means the other topics have loaded as well. Position 0
        // then shows the ordering and not just that the added topic is present.
        assertTrue(StartApp.runUntil(() -> topics.getAdapter().getCount() > 1, 20_000));
        assertEquals("早春通勤", ((com.talnetra.www.extension.mb2c.model.CollocationTopic) topics.getAdapter().getItem(0)).getName());
        // the topic opens on the configuration's topic page
        topics.performItemClick(topics.getAdapter().getView(0, null, topics), 0, 0);
        // The intent queued by the item click is read back without being opened.
        Intent page = StartApp.nextScreen();
        assertEquals(com.talnetra.www.extension.mb2c.activity.ActTopic.class.getName(), page.getComponent().getClassName());
        // The URL comes from the shop's base URL with "/index.php" replaced by "/h5/topic?id=", so
        // a base ending in …/index.php gives …/h5/topic?id= with nothing after it.
        assertEquals(shop.baseUrl().replace("/index.php", "/h5/topic?id="), page.getStringExtra("key_top_url"));
        android.app.Activity topic = StartApp.open(page);
        // The topic screen's title shows the topic's name.
        assertEquals("早春通勤", ((TextView) topic.findViewById(R.id.lblTitle)).getText().toString());
    }

    @Test
    public void aBrandOfTheGridListsItsProducts() throws Exception {
        // a brand of our own with a product of its own (a copy of P103)
        shop.store().add("brands", JsonParser.parseString("{id: '9', code: 'B09', cname: '山屿', ename: 'Isle'}").getAsJsonObject());
        // deepCopy keeps the edits below off the stored P103 record. The copy keeps all of P103's
        // other fields.
        com.google.gson.JsonObject product = shop.store().find("products", "code", "P103").deepCopy();
        product.addProperty("id", "109");
        product.addProperty("code", "P109");
        product.addProperty("brand", "B09");
        // Price 359 is expected to show as "￥ 359.00" on the brand's product list.
        product.addProperty("price", 359);
        shop.store().add("products", product);
        host = new ImHost(im);
        host.signIn("13800000002", "bob123");
        while (StartApp.nextScreen() != null) {
        }
        ActMbHome home = StartApp.open(ActMbHome.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), ActMbHome.class.getName()));
        host.deliver();
        android.widget.GridView brands = home.findViewById(R.id.gridview);
        // A one-element array, because the lambda can only capture effectively final locals. It
        // stays -1 until the brand is found, and if the name appeared twice the loop would keep
        // the last match.
        int[] at = {-1};
        assertTrue(StartApp.runUntil(() -> {
            for (int i = 0; i < brands.getAdapter().getCount(); i++) {
                if ("山屿".equals(((com.talnetra.www.extension.mb2c.model.BrandFilter) brands.getAdapter().getItem(i)).getBrandName())) at[0] = i;
            }
            return at[0] >= 0;
        }, 20_000));
        // Clicks the brand's cell, passing its index as both position and id.
        brands.performItemClick(brands.getAdapter().getView(at[0], null, brands), at[0], at[0]);
        android.app.Activity items = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(items).contains("￥ 359.00"), 20_000));
        assertTrue(StartApp.shownTexts(items).contains("山屿"));
    }

    @Test
    public void anActivityOfTheCarouselListsItsProducts() throws Exception {
        // an activity of our own, as the carousel's PROMOTION banner opens it (HomeHeadView)
        shop.store().add("activities", JsonParser.parseString("{id: '9', type: 'sale', name: '冬季上新', rule: '', start: '2026-12-01 00:00:00',"
                + " end: '2027-01-31 23:59:59', products: ['P103'], coupons: []}").getAsJsonObject());
        // Opened directly, with no sign-in, with the activity's id and name as extras.
        android.app.Activity products = StartApp.open(new Intent(RuntimeEnvironment.getApplication(),
                com.talnetra.www.activity.HomePageActivityProductActivity.class).putExtra("activity.id", "9").putExtra("activity.name", "冬季上新"));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(products).contains("木棉 亚麻长裙"), 20_000));
        // The list shows P103, whose stored price renders as "￥459.00".
        assertTrue(StartApp.shownTexts(products).contains("￥459.00"));
    }

    @Test
    public void theMenusShowListsTheFollowedMakersCollocations() throws Exception {
        // a collocation of our own by 小凡, whom the designer follows
        shop.store().add("collocations", JsonParser.parseString("{id: '8', name: '冬日通勤', info: '大衣配衬衫', tag: '通勤',"
                + " user_id: '1001', create_time: '2026-12-13 08:00:00', products: ['P105', 'P106']}").getAsJsonObject());
        com.talnetra.www.manager.SettingsManager settings = com.talnetra.www.manager.SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        // The login state is written straight into settings as user 1002, without an IM sign-in.
        settings.setString("ldap_uid", "1002");
        settings.setString("key_is_login", "1");
        // Receives the follow callback's result, which the lambda writes and runUntil polls.
        boolean[] followed = new boolean[1];
        com.talnetra.www.manager.AttentionManager.getInstance().addAttention("1001", ok -> followed[0] = ok);
        // The follow of user 1001 must succeed before the screen opens; otherwise the list would
        // have no followed maker to show.
        assertTrue(StartApp.runUntil(() -> followed[0], 20_000));
        // as the menu's 时尚圈 (LeftFragment's show_layout) opens it
        android.app.Activity show = StartApp.open(new Intent(RuntimeEnvironment.getApplication(),
                com.talnetra.www.extension.mb2c.activity.ActAttenCollocation.class));
        ListView list = ((PullToRefreshListView) show.findViewById(R.id.lv)).getRefreshableView();
        // Here the cast is unconditional, so this screen's list must carry a header or footer
        // view.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Exactly one row is expected, the collocation added above, which shows its maker's shop
        // name.
        assertTrue(StartApp.runUntil(() -> rows.getCount() == 1, 20_000));
        assertEquals("小凡的店", ((TextView) rows.getView(0, null, list).findViewById(R.id.item_user_name_tv)).getText().toString());
    }

    @Test
    public void aMakersHomeShowsItsCollocations() throws Exception {
        // 小凡 made two more collocations of our own (three in all)
        shop.store().add("collocations", JsonParser.parseString("{id: '11', name: '冬日通勤', info: '大衣配衬衫', tag: '通勤',"
                + " user_id: '1001', create_time: '2026-12-01 08:00:00', products: ['P105', 'P106']}").getAsJsonObject());
        // With these two, user 1001 has three collocations, enough to fill the strip.
        shop.store().add("collocations", JsonParser.parseString("{id: '12', name: '早春出游', info: '风衣配长裙', tag: '出游',"
                + " user_id: '1001', create_time: '2026-12-01 09:00:00', products: ['P103']}").getAsJsonObject());
        host = new ImHost(im);
        host.signIn("13800000002", "bob123");
        while (StartApp.nextScreen() != null) {
        }
        // as the top list opens a maker's home (ActTopSpotList)
        android.app.Activity person = StartApp.open(new Intent(RuntimeEnvironment.getApplication(),
                com.talnetra.www.extension.mb2c.activity.Mb2cActPersonHome.class).putExtra("userId", "1001"));
        // Delivers pending IM work after the maker's home opens.
        host.deliver();
        // the strip shows the collocations' pictures (the stand-in's 8-pixel squares)
        android.widget.ImageView first = person.findViewById(R.id.collocation_img1);
        // Waits until the first strip image holds a bitmap 8 pixels wide, the size the shop
        // server's pictures have. A placeholder drawable would fail this check.
        assertTrue(StartApp.runUntil(() -> first.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 8, 20_000));
        // The strip's container must be visible once the pictures are in.
        assertEquals(android.view.View.VISIBLE, person.findViewById(R.id.linear_collocationImg).getVisibility());
    }
}
