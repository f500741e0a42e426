/*
 * Signs in as the first test account, launches the app and opens the messages screen through
 * IntentNavigator. It then opens the first conversation, types a reply and sends it. Success is
 * read from the ShopServer's store: a message with the reply's text must appear there, sent from
 * user 1001 to user 1002.
 */
package com.talnetra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;

import stubs.server.ShopServer;

/** Private messages: the conversations list, a conversation and a reply that reaches the other user. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {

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
    public void conversationOpensAndReplyIsSent() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity main = StartApp.launch(60_000);
        IntentNavigator.openMessages(main);
        MessageActivity list = (MessageActivity) StartApp.open(StartApp.nextScreen());
        String hello = "你好，周末约会那套搭配有问题可以问我";
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains(hello), 10_000));

        ListView rows = list.findViewById(R.id.listView);
        // The first data row comes after any header rows, so its adapter position is the header
        // count. getChildAt uses the same index, which matches only while the list is scrolled to
        // its top.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, rows.getItemIdAtPosition(first));
        Activity chat = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(chat).contains(hello), 10_000));

        ((EditText) chat.findViewById(R.id.message)).setText("好的，周六见");
        // The reply is sent by clicking the view whose id is chat_title, the one the 发送 note
        // marks.
        chat.findViewById(R.id.chat_title).performClick(); // 发送
        // Polled until the server holds the message, because the send completes after the click
        // returns. The lookup is repeated below to read the stored message.
        assertTrue(StartApp.runUntil(() -> shop.store().find("messages", "text", "好的，周六见") != null, 10_000));
        JsonObject sent = shop.store().find("messages", "text", "好的，周六见");
        assertEquals("1001", sent.get("from").getAsString());
        assertEquals("1002", sent.get("to").getAsString());
    }
}
