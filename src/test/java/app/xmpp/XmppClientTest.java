/*
 * Runs XmppClient against an in-process XMPP server on the port that server reports, after first
 * starting the shop server, whose port the app reads once. One test logs the visitor in, has a
 * second plain Smack connection log in as the agent and send a chat message, and checks that the
 * client's chat callback receives it. The other test checks that a wrong password ends in a
 * failure callback. Results travel from the callbacks to the test thread through blocking queues.
 */
package app.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import chat.api.HttpCallback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;

import stubs.xmpp.XmppServer;

/**
 * The chat connection: the customer-service client logs in with the session's account and
 * hands on what the agent writes; a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppClientTest {

    private static XmppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // the app reads the shop server's port once (AppConfig): it gets one here, as the job tests do
        StartApp.startShopServer().stop();
        server = new XmppServer().start(0);
        // Set after the server has started, so the property holds the port actually in use.
        System.setProperty("talnetra.xmpp.port", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Collects what a callback is handed: "ok:" or "fail:" and the text. */
    private static HttpCallback into(final BlockingQueue<String> queue) {
        return new HttpCallback() {
            @Override
            public void onSuccess(String message) {
                queue.add("ok:" + message);
            }

            @Override
            public void onFail(String error) {
                queue.add("fail:" + error);
            }
        };
    }

    private static String next(BlockingQueue<String> queue) throws InterruptedException {
        // Waits for up to 200 polls of 50 ms, about 10 s, idling the main looper after each empty
        // poll so callbacks posted there get delivered; returns null after that.
        for (int i = 0; i < 200; i++) {
            String s = queue.poll(50, TimeUnit.MILLISECONDS);
            if (s != null) {
                return s;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    private static void session(String user, String password) {
        SessionStore.getInstance().setServer("127.0.0.1");
        SessionStore.getInstance().setUsername(user);
        SessionStore.getInstance().setPassword(password);
    }

    @Test
    public void visitorLogsInAndGetsTheAgentsWords() throws Exception {
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        BlockingQueue<String> chat = new LinkedBlockingQueue<>();
        session("visitor", "visitor123");
        XmppClient client = new XmppClient();
        client.setCallback(into(chat));
        client.connect(into(results));
        assertEquals("ok:xmpp服务器连接成功", next(results));

        // The agent uses service name talnetra.local, the same domain as the visitor's address
        // below, with security mode disabled.
        ConnectionConfiguration conf = new ConnectionConfiguration("127.0.0.1", server.port(), "talnetra.local");
        conf.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection agent = new XMPPConnection(conf);
        agent.connect();
        agent.login("service", "service123", "desk");
        Message words = new Message("visitor@talnetra.local", Message.Type.chat);
        words.setBody("您好，请问有什么可以帮您？");
        agent.sendPacket(words);
        assertEquals("ok:您好，请问有什么可以帮您？", next(chat));
        agent.disconnect();
        // Disconnect reports through its own queue, which is only waited on, not checked; then the
        // client's handler looper is quit so nothing keeps running.
        BlockingQueue<String> closed = new LinkedBlockingQueue<>();
        client.disconnect(into(closed));
        next(closed);
        client.handler.getLooper().quit();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        session("visitor", "wrong");
        XmppClient client = new XmppClient();
        client.connect(into(results));
        String result = next(results);
        // Any text starting with fail: passes, and the whole result serves as the assertion
        // message.
        assertTrue(result, result.startsWith("fail:"));
        // The client's connection is closed and its looper quit directly, so nothing from this
        // test runs on into the next.
        client.connection.disconnect();
        client.handler.getLooper().quit();
    }
}
