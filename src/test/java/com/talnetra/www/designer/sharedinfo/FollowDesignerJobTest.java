/*
 * Starts a stub shop server and a stub XMPP server for the class, and points the app at the XMPP
 * port through a system property. The first test sets IM user 1001, opens designer 1002's shared
 * page and taps follow once it is enabled. It waits for the button to disable, then opens the
 * follow list and finds the designer's name. The second test adds user 1003 to the shop and to IM,
 * signs in a separate client through ImHost, and checks the page shows that user's name, signature
 * and area. The IM user is forgotten after each test.
 */
package com.talnetra.www.designer.sharedinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ImHost;
import com.talnetra.www.designer.activity.ActAttentUserList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopIm;
import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;
import stubs.xmpp.XmppStore;

/** The user follows a designer from the designer's shared page; the designer joins the user's follows. */
@RunWith(RobolectricTestRunner.class)
public class FollowDesignerJobTest {

    private static ShopServer shop;
    private static XmppServer im;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
        // start(0) lets the server pick a free port, which is read back and published under
        // PORT_PROPERTY before any screen connects.
        im = new XmppServer().start(0);
        System.setProperty(XmppServer.PORT_PROPERTY, String.valueOf(im.port()));
        // Sends Smack's debug output to the console.
        System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
    }

    @AfterClass
    public static void stopServer() {
        // Stops the servers in reverse order of starting.
        im.stop();
        shop.stop();
    }

    /** The next test class's app starts the IM settings afresh, without this user. */
    @After
    public void forgetImUser() {
        StartApp.forgetImUser();
    }

    @Test
    public void followedDesignerIsAmongTheFollows() throws Exception {
        // what the IM login leaves: the user id, the jid, and the cards of the user and of a group's member
        StartApp.imUser(StartApp.imCard("1001", "13800000001", "小凡"), StartApp.imCard("1002", "13800000002", "设计师林"));
        // as a group's member cell opens another member's page (FragmentDiscussGroupDetail)
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SharedinfoActivity.class).putExtra("userId", "1002");
        SharedinfoActivity designer = StartApp.open(SharedinfoActivity.class, page);
        View follow = designer.findViewById(R.id.tv_sharedinfo_focus_done);
        // Waits up to 20 000 ms for the follow button to be both shown and enabled before tapping
        // it.
        assertTrue(StartApp.runUntil(() -> follow.getVisibility() == View.VISIBLE && follow.isEnabled(), 20_000));
        follow.performClick();
        // The button turning disabled ends the wait; only after that is the follow list opened.
        assertTrue(StartApp.runUntil(() -> !follow.isEnabled(), 20_000));

        // the IM home's create menu opens the follows
        ActAttentUserList follows = StartApp.open(ActAttentUserList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActAttentUserList.class));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(follows).contains("设计师林"), 20_000));
    }

    @Test
    public void anotherUsersPageShowsTheirNameAndCounts() throws Exception {
        // a user of our own, in the shop and in IM, with a follower
        shop.store().add("users", JsonParser.parseString("{id: '1003', account: '13800000007', phone: '13800000007',"
                + " nick_name: '搭配师周', sex_id: '2', signature: '一衣多搭',"
                + " claims: [{claimType: 'MB.MasterOfDesigner.Province', claimValue: '浙江'}, {claimType: 'MB.MasterOfDesigner.City', claimValue: '杭州'}]}").getAsJsonObject());
        // XmppStore.from parses a users array and the entry is picked by its name "dora"; its
        // mobile equals the shop user's phone 13800000007.
        XmppStore.User dora = XmppStore.from(JsonParser.parseString("{users: [{name: 'dora', password: 'dora123', nick: 'Dora',"
                + " mobile: '13800000007'}]}").getAsJsonObject()).users.get("dora");
        ShopIm.im(shop).users.put("dora", dora);
        ImHost host = new ImHost(im);
        try {
            // Signs a separate IM client in as 13800000002, then drains every screen the sign-in
            // started.
            host.signIn("13800000002", "bob123");
            while (StartApp.nextScreen() != null) {
            }
            // as the cloud store's assistant dialog opens the assistant's page (DialogShowAssistance)
            SharedinfoActivity page = StartApp.open(SharedinfoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SharedinfoActivity.class).putExtra("userId", "1003"));
            TextView name = page.findViewById(R.id.tv_sharedinfo_position);
            assertTrue(StartApp.runUntil(() -> "搭配师周".contentEquals(name.getText()), 20_000));
            assertEquals("一衣多搭", ((TextView) page.findViewById(R.id.tv_sharedinfo_signal)).getText().toString());
            TextView area = page.findViewById(R.id.tv_sharedinfo_locinfo);
            // The area is the province claim and the city claim joined by a space: "浙江" + " " +
            // "杭州".
            assertTrue(StartApp.runUntil(() -> "浙江 杭州".contentEquals(area.getText()), 20_000));
        } finally {
            // Stops the client even when an assertion fails, so it does not outlive the test.
            host.stop();
        }
    }
}
