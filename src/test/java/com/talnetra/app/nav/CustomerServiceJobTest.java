/*
 * Starts the shop server and an in-process XMPP server for the class, and publishes the XMPP port
 * through a system property so the app connects there. Both tests launch the app, sign in and
 * dispatch jump type 29 on the main screen. They then read what the UdeskSDKManager singleton
 * recorded. The first test checks the launch mode, token and the fields sent. The second waits for
 * the chat session's username, sends a chat message from a separate XMPP client and waits for the
 * SDK to record its body.
 */
package com.talnetra.app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.xmpp.SessionStore;

import cn.udesk.UdeskSDKManager;

import com.talnetra.StartApp;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.activity.chat.ImHost;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * "contact customer service" (jump type 29 of the home's banners and modules) fetches the
 * custom user fields from the customer-service server through chat.api and hands the signed-in
 * user to the customer-service SDK, which opens its chat: the user's session fetched through chat.api,
 * its client connected to the IM server, where the customer service's words reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    private static ShopServer shop;
    private static XmppServer im;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
        // Port 0 lets the server take any free port. The property is set before any test runs, so
        // the app reads the port actually in use.
        im = new XmppServer().start(0);
        System.setProperty(XmppServer.PORT_PROPERTY, String.valueOf(im.port()));
    }

    @AfterClass
    public static void stopServer() {
        // Stopped in the reverse order of starting.
        im.stop();
        shop.stop();
    }

    @Test
    public void chatGetsTheUserAndTheServersFields() throws Exception {
        Activity main = StartApp.launch(60_000);
        UserVo user = StartApp.signIn("13800000001", "pass1234");
        UdeskSDKManager sdk = UdeskSDKManager.getInstance();
        BannerJumper.dispatchJump(main, "29");
        assertTrue(StartApp.runUntil(() -> sdk.getLastLaunch() != null, 20_000));
        assertEquals(UdeskSDKManager.ROBOT_OR_CONVERSATION, sdk.getLastLaunch());
        // The SDK token is the user id, and the user info map carries the nickname under
        // "nick_name"; the text and drop fields are what the shop server returns for this user.
        assertEquals(user.getUserId(), sdk.getSdkToken());
        assertEquals(user.getNickname(), sdk.getUserInfo().get("nick_name"));
        assertEquals("普通会员", sdk.getTextFields().get("TextField_1"));
        assertEquals("0", sdk.getDropFields().get("SelectField_1"));
    }

    @Test
    public void theServicesWordsReachTheUsersChat() throws Exception {
        Activity main = StartApp.launch(60_000);
        StartApp.signIn("13800000001", "pass1234");
        // Clearing the stored username first makes the wait below see a value set by this jump,
        // not one left over from the previous test.
        SessionStore.getInstance().setUsername(null);
        BannerJumper.dispatchJump(main, "29");
        // the chat's session is the user's IM account (the IM user with the user's phone number)
        assertTrue(StartApp.runUntil(() -> "alice".equals(SessionStore.getInstance().getUsername()), 20_000));
        XMPPConnection service = new ImHost(im).client("service", new LinkedBlockingQueue<>());
        // Addressed to the full JID of the user's IM account, so the message only arrives if the
        // app's connection is logged in as that account.
        Message words = new Message("alice@talnetra.local", Message.Type.chat);
        words.setBody("您好，我是客服小林，这件风衣还有M码");
        service.sendPacket(words);
        UdeskSDKManager sdk = UdeskSDKManager.getInstance();
        assertTrue("the words reach the user's chat",
                StartApp.runUntil(() -> sdk.getWords().contains("您好，我是客服小林，这件风衣还有M码"), 20_000));
        // Closes the service client's connection so it does not outlive the test.
        service.disconnect();
    }
}
