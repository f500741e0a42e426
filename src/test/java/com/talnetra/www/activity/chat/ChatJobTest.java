package com.talnetra.www.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import com.talnetra.StartApp;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.FaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.xmpp.XmppManager;
import org.jivesoftware.smack.util.StringUtils;

import stubs.server.ShopServer;
import stubs.xmpp.XmppServer;

/**
 * Job 20's chat and job 22's group chat: signed in to IM (ActFaFaMainNew), the app connects to the IM
 * server; in the single chat with a friend (ActChatSingle, as the contacts open it) a text sent
 * reaches the friend and the friend's answer shows in the chat list; in a group's chat (ActChatGroup,
 * as the group list opens it) a text reaches the members. The test joins the app to its host: the IM
 * services built, bound where the screens bind them, and handed the intents the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    private static ShopServer shop;
    private static XmppServer im;

    private ServiceController<FaFaMainService> main;
    private ServiceController<FaFaCoreService> core;
    private int startId;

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
        if (core != null) {
            core.destroy();
        }
        if (main != null) {
            main.destroy();
        }
    }

    /** Hands each intent that the app started to the service the manifest names for it. */
    private void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // the host lists the screens' bindings too: those are joined by the binder set below
            if ("com.talnetra.www.action.BIND".equals(intent.getAction())
                    || app.getPackageManager().resolveService(intent, 0) == null) {
                continue;
            }
            String service = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            if (FaFaCoreService.class.getName().equals(service)) {
                core.get().onStartCommand(intent, 0, ++startId);
            } else if (FaFaMainService.class.getName().equals(service)) {
                main.get().onStartCommand(intent, 0, ++startId);
            }
        }
    }

    private boolean until(BooleanSupplier done, long ms) throws InterruptedException {
        return StartApp.runUntil(() -> {
            deliver();
            return done.getAsBoolean();
        }, ms);
    }

    /** Alice signs in to IM on the login screen; the IM services start and connect. */
    private void signInToIm() throws Exception {
        StartApp.forgetImUser();
        StartApp.launch(60_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActFaFaMainNew login = StartApp.open(ActFaFaMainNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActFaFaMainNew.class));
        ((EditText) login.findViewById(R.id.txtAcc)).setText("13800000001");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("alice123");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(StartApp.runUntil(login::isFinishing, 20_000));

        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildService(FaFaMainService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FaFaMainService.class), main.get().onBind(null));
        core = Robolectric.buildService(FaFaCoreService.class).create();
        deliver();
        // the service's self-check alarm finds the user signed in and not connected: it connects
        selfCheck();
    }

    private void selfCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && "com.talnetra.www.action.SELFCHECK"
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarm.operation.send();
            }
        }
    }

    private boolean connected() throws InterruptedException {
        return until(() -> XmppManager.getInstance(RuntimeEnvironment.getApplication()).getConnectionStatus() == XmppManager.CONNECTED, 30_000);
    }

    /** A user of the IM server, logged in with a plain XMPP client, and what it is sent. */
    private static XMPPConnection client(String user, BlockingQueue<Message> got) throws Exception {
        XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", im.port(), "talnetra.local"));
        c.connect();
        c.login(user, user + "123", "phone");
        c.addPacketListener(p -> got.add((Message) p), new PacketTypeFilter(Message.class));
        return c;
    }

    /** Types the text in the chat and sends it; returns the message carrying it that the user gets within the time. */
    private Message send(ActChatBase chat, String text, BlockingQueue<Message> got) throws Exception {
        // the chat list is filled once the screen is bound to the IM service
        assertTrue(until(() -> ((android.widget.ListView) chat.findViewById(R.id.lvChatRecord)).getAdapter() != null, 10_000));
        ((EditText) chat.findViewById(R.id.etxContent)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
        for (int i = 0; i < 100; i++) {
            deliver();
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
        signInToIm();
        assertTrue("the app's IM connection is made", connected());
        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        XMPPConnection bob = client("bob", got);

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
        assertTrue("the friend's answer shows in the chat", until(() -> shows(chat, "好呀，八点见"), 20_000));
        bob.disconnect();
    }

    @Test
    public void groupTextReachesTheMembers() throws Exception {
        signInToIm();
        assertTrue("the app's IM connection is made", connected());
        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        XMPPConnection carol = client("carol", got);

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
        assertTrue("the member's words show in the chat", until(() -> shows(chat, "我觉得不错"), 20_000));
        carol.disconnect();
    }

    @Test
    public void aRefusedImPasswordStopsTheConnection() throws Exception {
        // the IM server has another password for the user than the login handed the app
        im.store().user("alice").password = "changed";
        try {
            signInToIm();
            Application app = RuntimeEnvironment.getApplication();
            assertTrue("the refusal is reported", until(() -> shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.talnetra.www.XMPP.ERROR_PASSWORD".equals(i.getAction())), 30_000));
            // it stops there, with no reconnection set
            assertTrue(until(() -> XmppManager.getInstance(app).getConnectionStatus() == XmppManager.DISCONNECTED, 10_000));
            assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                    .noneMatch(a -> a.operation != null && "com.talnetra.www.action.CONNECT".equals(shadowOf(a.operation).getSavedIntent().getAction())));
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
