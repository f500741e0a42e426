package com.talnetra.www.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.xmpp.XmppManager;
import org.jivesoftware.smack.util.StringUtils;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * The chat and the group chat: signed in to IM (ActFaFaMainNew), the app connects to the IM
 * server; in the single chat with a friend (ActChatSingle, as the contacts open it) a text sent
 * reaches the friend and the friend's answer shows in the chat list, and again in the chat and its
 * record (ActChatRecord) opened later, and a voice clip of the friend's that can't be played shows stopped; in a group's chat (ActChatGroup, as the group list opens it) a
 * text reaches the members, and its members (ActGroupMember) show their signatures, and a share file
 * (ActGroupShareNew) that the server won't delete says so; a group made on
 * the form (ActCreateGroup) is kept by the server and its invitation opens; a group joined (ActJoinGroup) or renamed
 * (ActModifyGroupName) while the server is slow waits for its answer without holding the screen. The test joins the app to its host: the IM
 * services built, bound where the screens bind them, and handed the intents the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    private static ShopServer shop;
    private static XmppServer im;

    private ImHost host;

    @BeforeClass
    public static void startServers() throws Exception {
        shop = StartApp.startShopServer();
        im = new XmppServer().start(0);
        System.setProperty(XmppServer.PORT_PROPERTY, String.valueOf(im.port()));
        // the app turns Smack's debugger on; the host has no screen for its window: the console's
        System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
    }

    @AfterClass
    public static void stopServers() {
        im.stop();
        shop.stop();
    }

    /** The IM services stop as the app's process ends: the connection closes. */
    @After
    public void stopServices() {
        if (host != null) {
            host.stop();
        }
    }

    /** Types the text in the chat and sends it; returns the message carrying it that the user gets within the time. */
    private Message send(ActChatBase chat, String text, BlockingQueue<Message> got) throws Exception {
        // the chat list is filled once the screen is bound to the IM service
        assertTrue(host.until(() -> ((android.widget.ListView) chat.findViewById(R.id.lvChatRecord)).getAdapter() != null, 10_000));
        ((EditText) chat.findViewById(R.id.etxContent)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
        for (int i = 0; i < 100; i++) {
            host.deliver();
            StartApp.runUntil(() -> true, 0);
            Message m = got.poll(100, TimeUnit.MILLISECONDS);
            if (m != null && m.toXML().contains(text)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void textReachesTheFriendAndTheAnswerShows() throws Exception {
        host = new ImHost(im);
        host.signIn();
        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        XMPPConnection bob = host.client("bob", got);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChatSingle.class);
        open.putExtra("chat_id", "bob@talnetra.local");
        open.putExtra("chat_name", "Bob");
        ActChatSingle chat = StartApp.open(ActChatSingle.class, open);
        Message sent = send(chat, "今晚一起看秀吗？", got);
        assertEquals("今晚一起看秀吗？", sent == null ? null : sent.getBody());
        assertEquals("alice@talnetra.local", StringUtils.parseBareAddress(sent.getFrom()));

        Message answer = new Message("alice@talnetra.local", Message.Type.chat);
        answer.setBody("好呀，八点见");
        bob.sendPacket(answer);
        assertTrue("the friend's answer shows in the chat", host.until(() -> shows(chat, "好呀，八点见"), 20_000));
        bob.disconnect();
    }

    @Test
    public void aFriendsAnswerStaysInTheChatAndItsRecordWhenOpenedAgain() throws Exception {
        host = new ImHost(im);
        host.signIn();
        XMPPConnection bob = host.client("bob", new LinkedBlockingQueue<>());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChatSingle.class);
        open.putExtra("chat_id", "bob@talnetra.local");
        open.putExtra("chat_name", "Bob");
        org.robolectric.android.controller.ActivityController<ActChatSingle> first = Robolectric.buildActivity(ActChatSingle.class, open).setup();
        Message answer = new Message("alice@talnetra.local", Message.Type.chat);
        answer.setBody("面料小样周五寄到");
        bob.sendPacket(answer);
        assertTrue(host.until(() -> shows(first.get(), "面料小样周五寄到"), 20_000));
        first.pause().stop().destroy();

        // the chat opened again and its record show the kept answer
        ActChatSingle again = StartApp.open(ActChatSingle.class, open);
        assertTrue("the answer is still in the chat", host.until(() -> StartApp.withText(again.findViewById(R.id.lvChatRecord), "面料小样周五寄到") != null, 10_000));
        Intent record = new Intent(RuntimeEnvironment.getApplication(), ActChatRecord.class);
        record.putExtra("chat_id", "bob@talnetra.local");
        ActChatRecord kept = StartApp.open(ActChatRecord.class, record);
        assertTrue("the answer is in the chat record", host.until(() -> StartApp.withText(kept.findViewById(R.id.lvChatRecord), "面料小样周五寄到") != null, 10_000));
        bob.disconnect();
    }

    @Test
    public void groupTextReachesTheMembers() throws Exception {
        host = new ImHost(im);
        host.signIn();
        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        XMPPConnection carol = host.client("carol", got);

        // the group list opens a group's chat with its id and name
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChatGroup.class);
        open.putExtra("chat_id", "100");
        open.putExtra("chat_name", "设计交流群");
        ActChatGroup chat = StartApp.open(ActChatGroup.class, open);
        Message sent = send(chat, "新一季的配色定了", got);
        assertTrue("the group's member gets the text", sent != null);
        assertTrue(sent.toXML().replace('\'', '"').contains("groupid=\"100\""));

        // a member writes in the group: it shows in the group's chat
        com.talnetra.www.xmpp.packet.GroupMessage words = new com.talnetra.www.xmpp.packet.GroupMessage("100", "我觉得不错");
        words.setNickname("Carol");
        words.setSendTime("2026-12-14T08:00:00.000Z");
        words.setType(org.jivesoftware.smack.packet.IQ.Type.SET);
        carol.sendPacket(words);
        assertTrue("the member's words show in the chat", host.until(() -> shows(chat, "我觉得不错"), 20_000));
        carol.disconnect();
    }

    /** bob's voice clip came damaged: tapped, it does not play, and it shows stopped again. */
    @Test
    public void aVoiceClipThatCannotBePlayedShowsStopped() throws Exception {
        String fileId = "0f1e2d3c4b5a69788796a5b4c3d2e1f0.amr";
        ImHost.upload(shop, "13800000002", "bob123", fileId, "这不是一段语音".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        host = new ImHost(im);
        host.signIn();
        // bob's phone can't hand the file over when asked: alice's app fetches it from the server
        XMPPConnection bob = host.client("bob", new LinkedBlockingQueue<>());
        bob.addPacketListener(p -> bob.sendPacket(org.jivesoftware.smack.packet.IQ.createErrorResponse((org.jivesoftware.smack.packet.IQ) p,
                new org.jivesoftware.smack.packet.XMPPError(org.jivesoftware.smack.packet.XMPPError.Condition.service_unavailable))),
                new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smackx.packet.StreamInitiation.class));
        Message clip = new Message("alice@talnetra.local", Message.Type.chat);
        clip.setBody("{(" + fileId + ")}(voicesec:3)");
        bob.sendPacket(clip);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(host.until(() -> new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents()).stream()
                .anyMatch(i -> "com.talnetra.www.action.NEW_CHAT_MESSAGE".equals(i.getAction()) && said(i, clip.getBody())), 20_000));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChatSingle.class);
        open.putExtra("chat_id", "bob@talnetra.local");
        open.putExtra("chat_name", "Bob");
        ActChatSingle chat = StartApp.open(ActChatSingle.class, open);
        java.io.File fetched = new java.io.File(com.talnetra.www.manager.DirManager.getInstance(chat).getPath("receive"), fileId);
        android.widget.ListView list = chat.findViewById(R.id.lvChatRecord);
        assertTrue("the clip is fetched", host.until(() -> fetched.exists() && voice(list) != null, 20_000));
        android.view.View voice = voice(list).findViewById(R.id.voice);
        voice.performClick();
        assertEquals("the clip shows stopped", R.drawable.voicemsg_stop, shadowOf(voice.getBackground()).getCreatedFromResId());
        bob.disconnect();
    }

    /** The voice clip's view in the chat's list, or null. */
    private static com.talnetra.www.view.ChatVoiceView voice(android.widget.ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View v = list.getChildAt(i).findViewById(R.id.act_chat_voice);
            if (v instanceof com.talnetra.www.view.ChatVoiceView && v.isShown()) {
                return (com.talnetra.www.view.ChatVoiceView) v;
            }
        }
        return null;
    }

    /** A group's chat opened without a group id says so and closes, and its closing does not throw. */
    @Test
    public void aGroupChatOpenedWithoutAnIdClosesWithoutACrash() throws Exception {
        host = new ImHost(im);
        host.signIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChatGroup.class);
        open.putExtra("chat_id", "");
        org.robolectric.android.controller.ActivityController<ActChatGroup> chat = Robolectric.buildActivity(ActChatGroup.class, open).create();
        assertTrue("the screen closes at once", chat.get().isFinishing());
        // finished in onCreate, the screen is destroyed with no start or resume
        chat.destroy();
    }

    /** While bob's chat is scrolled up, carol writes: bob's chat counts no unread message for it. */
    @Test
    public void anotherChatsMessageIsNotCountedAsUnreadInTheOpenChat() throws Exception {
        host = new ImHost(im);
        host.signIn();
        XMPPConnection bob = host.client("bob", new LinkedBlockingQueue<>());
        XMPPConnection carol = host.client("carol", new LinkedBlockingQueue<>());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChatSingle.class);
        open.putExtra("chat_id", "bob@talnetra.local");
        open.putExtra("chat_name", "Bob");
        ActChatSingle chat = StartApp.open(ActChatSingle.class, open);
        for (int i = 1; i <= 15; i++) {
            Message line = new Message("alice@talnetra.local", Message.Type.chat);
            line.setBody("第" + i + "款面料");
            bob.sendPacket(line);
        }
        assertTrue(host.until(() -> shows(chat, "第15款面料"), 20_000));
        // the user scrolls up to the first message: the list stops following the bottom
        android.widget.ListView list = chat.findViewById(R.id.lvChatRecord);
        list.setSelection(0);
        assertTrue(host.until(() -> list.getTranscriptMode() == android.widget.ListView.TRANSCRIPT_MODE_DISABLED, 5_000));
        android.widget.TextView unread = chat.findViewById(R.id.unreadMsg);
        String before = unread.getVisibility() + ":" + unread.getText();

        Message other = new Message("alice@talnetra.local", Message.Type.chat);
        other.setBody("周五的样衣到了吗");
        carol.sendPacket(other);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("carol's message reaches the app", host.until(() -> new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents()).stream()
                .anyMatch(i -> "com.talnetra.www.action.NEW_CHAT_MESSAGE".equals(i.getAction()) && said(i, "周五的样衣到了吗")), 20_000));
        StartApp.runUntil(() -> false, 500);
        assertEquals("bob's chat counts no unread message for it", before, unread.getVisibility() + ":" + unread.getText());
        assertTrue(!shows(chat, "周五的样衣到了吗"));
        bob.disconnect();
        carol.disconnect();
    }

    @Test
    public void aGroupsMembersShowTheirSignatures() throws Exception {
        // carol is in the group and no friend of alice: her card is asked of the server
        com.google.gson.JsonObject carol = stubs.server.ShopIm.im(shop).user("carol").info;
        carol.addProperty("desc", "周末去看面料展");
        try {
            host = new ImHost(im);
            host.signIn();
            // the group chat's menu opens the members with the group's id and type
            Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talnetra.www.activity.ActGroupMember.class);
            open.putExtra("groupid", "100");
            open.putExtra("grouptype", com.talnetra.www.model.ChatGroupCluster.ChatGroupType.IM);
            android.app.Activity members = StartApp.open(com.talnetra.www.activity.ActGroupMember.class, open);
            android.view.View list = members.findViewById(R.id.list);
            assertTrue("carol's signature shows", host.until(() -> StartApp.withText(list, "周末去看面料展") != null, 20_000));
        } finally {
            carol.remove("desc");
        }
    }

    @Test
    public void aGroupsMeetingTheServerCannotVoiceSaysSo() throws Exception {
        host = new ImHost(im);
        host.signIn();
        com.talnetra.www.manager.ChatGroupManager groups = com.talnetra.www.manager.ChatGroupManager.getInstance(RuntimeEnvironment.getApplication());
        groups.loadFromServer(com.talnetra.www.FaFaCoreService.getService(), "alice@talnetra.local");
        assertTrue(host.until(() -> groups.getGroup("100") != null, 20_000));
        // the group's owner starts its meeting; the IM server has no voice for it and answers the request with an error
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talnetra.www.activity.meeting.ActMeeting.class);
        open.putExtra("chat_group_id", "100");
        com.talnetra.www.activity.meeting.ActMeeting meeting = StartApp.open(com.talnetra.www.activity.meeting.ActMeeting.class, open);
        com.talnetra.www.database.SQLiteManager db = com.talnetra.www.database.SQLiteManager.getInstance(meeting);
        assertTrue(host.until(() -> !db.query(com.talnetra.www.database.dao.GroupMemberDao.class, "group_id=?", new String[]{"100"}).isEmpty(), 20_000));
        // the layout's button names no handler: its handler is called as an onClick would
        meeting.btnStartMeeting(meeting.findViewById(R.id.btnStartMeeting));
        assertTrue("the meeting says the server can't", host.until(() ->
                "服务器不支持此功能".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20_000));
    }

    /** A picture in the meeting's chat that could not be fetched shows as failed there. */
    @Test
    public void aMeetingsPictureThatFailsToArriveShowsAsFailed() throws Exception {
        host = new ImHost(im);
        host.signIn();
        com.talnetra.www.manager.ChatGroupManager groups = com.talnetra.www.manager.ChatGroupManager.getInstance(RuntimeEnvironment.getApplication());
        groups.loadFromServer(com.talnetra.www.FaFaCoreService.getService(), "alice@talnetra.local");
        assertTrue(host.until(() -> groups.getGroup("100") != null, 20_000));
        XMPPConnection carol = host.client("carol", new LinkedBlockingQueue<>());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talnetra.www.activity.meeting.ActMeeting.class);
        open.putExtra("chat_group_id", "100");
        com.talnetra.www.activity.meeting.ActMeeting meeting = StartApp.open(com.talnetra.www.activity.meeting.ActMeeting.class, open);
        android.widget.ListView list = meeting.findViewById(R.id.lvMeetingRecord);
        assertTrue(host.until(() -> list.getAdapter() != null, 10_000));

        // carol puts a picture in the group; it shows in the meeting's chat
        String fileId = "7e2a9c4b1d3f5a6b8c0d2e4f6a8b0c1d.jpg";
        com.talnetra.www.xmpp.packet.GroupMessage words = new com.talnetra.www.xmpp.packet.GroupMessage("100", "{[" + fileId + "]}");
        words.setNickname("Carol");
        words.setSendTime("2026-12-14T09:00:00.000Z");
        words.setType(org.jivesoftware.smack.packet.IQ.Type.SET);
        carol.sendPacket(words);
        assertTrue("the picture shows", host.until(() -> picture(list, fileId) != null, 20_000));

        // its fetch fails: the file manager tells the screens, as the fetch task does
        com.talnetra.www.manager.ImMessageFileManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastError(new com.talnetra.www.model.immessage.MessageFile(fileId, false));
        assertTrue("the picture shows as failed", host.until(() -> picture(list, fileId) != null
                && picture(list, fileId).getErrorAttachs().contains(fileId), 10_000));
        carol.disconnect();
    }

    /** Whether the new-message broadcast carries the text. */
    private static boolean said(Intent broadcast, String text) {
        com.talnetra.www.xmpp.packet.ImMessage m = broadcast.getParcelableExtra(com.talnetra.www.xmpp.packet.ImMessage.class.getName());
        return m != null && text.equals(m.getMsgText());
    }

    /** The row of the list that shows the picture, or null. */
    private static com.talnetra.www.model.immessage.PictureMessage picture(android.widget.ListView list, String fileId) {
        ListAdapter rows = list.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            if (item instanceof com.talnetra.www.model.immessage.PictureMessage
                    && fileId.equals(((com.talnetra.www.model.immessage.PictureMessage) item).getFileId())) {
                return (com.talnetra.www.model.immessage.PictureMessage) item;
            }
        }
        return null;
    }

    /** The group's owner changes its name, but the server refuses: the progress closes and says so. */
    @Test
    public void aGroupChangeTheServerRefusesClosesTheProgress() throws Exception {
        host = new ImHost(im);
        host.signIn();
        com.talnetra.www.manager.ChatGroupManager groups = com.talnetra.www.manager.ChatGroupManager.getInstance(RuntimeEnvironment.getApplication());
        groups.loadFromServer(com.talnetra.www.FaFaCoreService.getService(), "alice@talnetra.local");
        assertTrue(host.until(() -> groups.getGroup("100") != null, 20_000));
        // the group chat's menu opens the details with the group's item
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talnetra.www.activity.ActGroupDetails.class);
        open.putExtra("item", (android.os.Parcelable) groups.getGroup("100"));
        com.talnetra.www.activity.ActGroupDetails details = StartApp.open(com.talnetra.www.activity.ActGroupDetails.class, open);
        StartApp.runUntil(() -> false, 500);
        // meanwhile alice handed the group over on another device: the server no longer lets her change it
        im.store().groups.get("100").members.put("alice", "normal");
        try {
            // the layout's buttons name no handler: they are called as an onClick would
            details.modifyGroupInfoClick(details.findViewById(R.id.btnModifyGroupInfo));
            ((EditText) details.findViewById(R.id.groupinfo_groupname_edit)).setText("设计交流二群");
            details.submitModifyClick(null);
            android.view.View progress = StartApp.withText(details.getWindow().getDecorView(), "正在更新...");
            assertTrue(progress != null && progress.isShown());
            assertTrue("the progress closes", host.until(() -> !progress.isShown(), 20_000));
            assertEquals("更新群信息失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals("设计交流群", im.store().groups.get("100").name);
        } finally {
            im.store().groups.get("100").members.put("alice", "owner");
        }
    }

    /** carol's share file is gone from the server when the owner deletes it: the progress closes and says so. */
    @Test
    public void aShareFileDeleteTheServerRefusesClosesTheProgress() throws Exception {
        group("122", "面料分享群", "alice").members.put("carol", "normal");
        try {
            host = new ImHost(im);
            host.signIn();
            XMPPConnection carol = host.client("carol", new LinkedBlockingQueue<>());
            shareFile(carol, com.talnetra.www.xmpp.packet.GroupShareFileDetileItems.ShareItemType.UPLOAD);
            // the group chat's menu opens its share files with the group's id and type
            Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talnetra.www.activity.ActGroupShareNew.class);
            open.putExtra("groupid", "122");
            open.putExtra("GroupType", com.talnetra.www.model.ChatGroupCluster.ChatGroupType.IM);
            com.talnetra.www.activity.ActGroupShareNew share = StartApp.open(com.talnetra.www.activity.ActGroupShareNew.class, open);
            android.widget.ListView list = share.findViewById(R.id.groupshare_listView);
            assertTrue(host.until(() -> StartApp.withText(list, "春季面料.xlsx") != null, 20_000));
            // meanwhile carol took her file back
            shareFile(carol, com.talnetra.www.xmpp.packet.GroupShareFileDetileItems.ShareItemType.Delete);
            carol.disconnect();
            android.view.View row = StartApp.withText(list, "春季面料.xlsx");
            while (row.getParent() != list) {
                row = (android.view.View) row.getParent();
            }
            // a long press on the row opens its menu; the owner deletes the file
            list.showContextMenuForChild(row);
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
            assertTrue("the delete says it failed", host.until(() -> "删除失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20_000));
            assertEquals("the progress is closed", null, StartApp.withText(share.getWindow().getDecorView(), "正在删除信息，请稍候..."));
        } finally {
            synchronized (im.store()) {
                im.store().groups.remove("122");
            }
        }
    }

    /** The member shares (or takes back) a file of the group 122 as the share screen's upload does; the server takes it. */
    private static void shareFile(XMPPConnection member, com.talnetra.www.xmpp.packet.GroupShareFileDetileItems.ShareItemType type) {
        com.talnetra.www.xmpp.packet.GroupShareFileDetileItems iq = new com.talnetra.www.xmpp.packet.GroupShareFileDetileItems("122");
        iq.setType(org.jivesoftware.smack.packet.IQ.Type.SET);
        iq.setItemType(type);
        iq.setFilehashvalue("9a8b7c6d5e4f30211203f4e5d6c7b8a9");
        iq.setFileName("春季面料.xlsx");
        org.jivesoftware.smack.PacketCollector answer = member.createPacketCollector(new org.jivesoftware.smack.filter.PacketIDFilter(iq.getPacketID()));
        member.sendPacket(iq);
        assertEquals(org.jivesoftware.smack.packet.IQ.Type.RESULT, ((org.jivesoftware.smack.packet.IQ) answer.nextResult(10_000)).getType());
    }

    @Test
    public void aGroupCreatedOnTheFormIsKeptAndItsInvitationOpens() throws Exception {
        host = new ImHost(im);
        host.signIn();
        // declared in the manifest, the form opens as the system opens it
        com.talnetra.www.activity.ActCreateGroup form = StartApp.open(com.talnetra.www.activity.ActCreateGroup.class,
                new Intent(RuntimeEnvironment.getApplication(), com.talnetra.www.activity.ActCreateGroup.class));
        android.widget.Spinner classes = form.findViewById(R.id.spGroupClass);
        assertTrue("the group classes are offered", host.until(() -> classes.getCount() > 0, 20_000));
        ((EditText) form.findViewById(R.id.etGroupName)).setText("周末穿搭群");
        ((EditText) form.findViewById(R.id.etGroupDesc)).setText("分享每周的搭配");
        form.findViewById(R.id.addMethodAll).performClick();
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue("the invitation opens", host.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && com.talnetra.www.activity.ActInviteMember.class.getName().equals(next.getComponent().getClassName());
        }, 20_000));
        String id = StartApp.nextScreen().getStringExtra("GroupId");
        stubs.xmpp.XmppStore.Group kept = im.store().groups.get(id);
        assertEquals("周末穿搭群", kept.name);
        assertEquals("alice", kept.owner);
        assertEquals("0", kept.info.get("add_member_method").getAsString());
    }

    @Test
    public void aGroupJoinedWhileTheServerIsSlowWaitsForItsAnswer() throws Exception {
        // an open group of our own that alice is not in
        stubs.xmpp.XmppStore.Group open = group("121", "周末看展群", "bob");
        open.groupClass = "1";
        open.info.addProperty("add_member_method", "0");
        try {
            host = new ImHost(im);
            host.signIn();
            // a scanned group code opens the join screen with the group's id (HomeFragment); the server is slow
            CountDownLatch answer = slowServer();
            android.app.Activity screen = StartApp.open(com.talnetra.www.extension.mb2c.activity.ActJoinGroup.class, new Intent(
                    RuntimeEnvironment.getApplication(), com.talnetra.www.extension.mb2c.activity.ActJoinGroup.class).putExtra("key_groupid", "121"));
            screen.findViewById(R.id.btnSubmit).performClick();
            boolean waiting = !screen.isFinishing() && !"加入成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            answer.countDown();
            assertTrue("the screen waits for the server's answer and is not held", waiting);
            android.widget.TextView name = screen.findViewById(R.id.tvGroupName);
            assertTrue(host.until(() -> "周末看展群".contentEquals(name.getText()) && screen.isFinishing(), 20_000));
            assertEquals("加入成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(im.store().groups.get("121").members.containsKey("alice"));
        } finally {
            synchronized (im.store()) {
                im.store().groups.remove("121");
            }
        }
    }

    @Test
    public void aGroupRenamedWhileTheServerIsSlowShowsItsProgressThenTheName() throws Exception {
        // a discussion group of our own that alice made
        group("120", "面料讨论组", "alice").groupClass = "discussgroup";
        try {
            host = new ImHost(im);
            host.signIn();
            com.talnetra.www.manager.ChatGroupManager groups = com.talnetra.www.manager.ChatGroupManager.getInstance(RuntimeEnvironment.getApplication());
            groups.loadFromServer(com.talnetra.www.FaFaCoreService.getService(), "alice@talnetra.local");
            assertTrue(host.until(() -> groups.getGroup("120") != null, 20_000));
            // the group's detail opens its name screen with the group
            android.app.Activity screen = StartApp.open(com.talnetra.www.extension.mb2c.activity.ActModifyGroupName.class, new Intent(
                    RuntimeEnvironment.getApplication(), com.talnetra.www.extension.mb2c.activity.ActModifyGroupName.class)
                    .putExtra("key_group_item", (android.os.Parcelable) groups.getGroup("120")));
            ((EditText) screen.findViewById(R.id.etGroupName)).setText("春季面料组");
            CountDownLatch answer = slowServer();
            screen.findViewById(R.id.btnCommit).performClick();
            boolean waiting = !screen.isFinishing() && StartApp.shownTexts(screen).contains(screen.getString(R.string.txt_data_upload));
            answer.countDown();
            assertTrue("the screen shows its progress while the server is slow", waiting);
            assertTrue(host.until(screen::isFinishing, 20_000));
            assertEquals("春季面料组", shadowOf(screen).getResultIntent().getStringExtra("key_group_name"));
            assertEquals("春季面料组", im.store().groups.get("120").name);
        } finally {
            synchronized (im.store()) {
                im.store().groups.remove("120");
            }
        }
    }

    /** A group of our own on the IM server, with its owner. */
    private static stubs.xmpp.XmppStore.Group group(String id, String name, String owner) {
        stubs.xmpp.XmppStore.Group g = new stubs.xmpp.XmppStore.Group(id);
        g.name = name;
        g.owner = owner;
        g.info = new com.google.gson.JsonObject();
        g.members.put(owner, "owner");
        synchronized (im.store()) {
            im.store().groups.put(id, g);
        }
        return g;
    }

    /** A slow network: the IM server answers nothing until the latch returned is counted down, or 3 s have gone. */
    private static CountDownLatch slowServer() throws InterruptedException {
        CountDownLatch answer = new CountDownLatch(1);
        CountDownLatch held = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (im.store()) {
                held.countDown();
                try {
                    answer.await(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
        held.await();
        return answer;
    }

    @Test
    public void aRefusedImPasswordStopsTheConnection() throws Exception {
        // the IM server has another password for the user than the login handed the app
        im.store().user("alice").password = "changed";
        try {
            host = new ImHost(im);
            host.start();
            Application app = RuntimeEnvironment.getApplication();
            assertTrue("the refusal is reported", host.until(() -> shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.talnetra.www.XMPP.ERROR_PASSWORD".equals(i.getAction())), 30_000));
            // it stops there, with no reconnection set
            assertTrue(host.until(() -> XmppManager.getInstance(app).getConnectionStatus() == XmppManager.DISCONNECTED, 10_000));
            assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                    .noneMatch(a -> a.operation != null && "com.talnetra.www.action.CONNECT".equals(shadowOf(a.operation).getSavedIntent().getAction())));
        } finally {
            im.store().user("alice").password = "alice123";
        }
    }

    /** A friend request accepted while the IM connection is down: the new-friend screen hears it failed and closes its progress. */
    @Test
    public void aFriendRequestAcceptedWhileDisconnectedReportsFailure() throws Exception {
        im.store().user("alice").password = "changed";
        try {
            host = new ImHost(im);
            host.start();
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(host.until(() -> com.talnetra.www.FaFaCoreService.getService() != null
                    && XmppManager.getInstance(app).getConnectionStatus() == XmppManager.DISCONNECTED, 30_000));
            // the agree button of bob's request, as VaildMessageManager makes it
            com.talnetra.www.model.ValidButton agree = new com.talnetra.www.model.ValidButton("v1", "同意", 1);
            agree.setReceiver(new com.talnetra.www.model.commandreceiver.ReceiveAddfriendPositiveReceiver(
                    "bob@talnetra.local/phone", "bob@talnetra.local", "bob", "我的好友", "talnetra"));
            String[] result = new String[1];
            agree.execute(new com.talnetra.www.listener.OnResponseListener() {
                public void onSuccess() { result[0] = "success"; }
                public void onFailed() { result[0] = "failed"; }
            });
            assertTrue("the screen hears back", host.until(() -> result[0] != null, 15_000));
            assertEquals("failed", result[0]);
        } finally {
            im.store().user("alice").password = "alice123";
        }
    }

    private static boolean shows(ActChatBase chat, String text) {
        ListAdapter list = ((android.widget.ListView) chat.findViewById(R.id.lvChatRecord)).getAdapter();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Object item = list.getItem(i);
            if (item instanceof BaseMessage && text.equals(((BaseMessage) item).getMsgText())) {
                return true;
            }
        }
        return false;
    }
}
