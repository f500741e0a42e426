package stubs.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Smack 3.2.1's own connection against the XMPP stand-in: login, message routing, offline. */
public class XmppServerTest {

    private XmppServer server;

    @Before
    public void start() throws Exception {
        server = new XmppServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private XMPPConnection connect(ConnectionConfiguration.SecurityMode mode) throws XMPPException {
        ConnectionConfiguration conf = new ConnectionConfiguration("127.0.0.1", server.port(), "talnetra.local");
        conf.setSecurityMode(mode);
        conf.setReconnectionAllowed(false);
        XMPPConnection c = new XMPPConnection(conf);
        c.connect();
        return c;
    }

    @Test
    public void loggedInUsersExchangeMessagesAndOfflineOnesWaitForLogin() throws Exception {
        XMPPConnection alice = connect(ConnectionConfiguration.SecurityMode.enabled);
        alice.login("alice", "alice123", "FaFaAndroid");
        XMPPConnection bob = connect(ConnectionConfiguration.SecurityMode.disabled);
        bob.login("bob", "bob123", "FaFaAndroid");
        assertEquals("alice@talnetra.local/FaFaAndroid", alice.getUser());
        assertNotNull(alice.getRoster().getEntry("bob@talnetra.local"));

        PacketCollector inbox = bob.createPacketCollector(new PacketTypeFilter(Message.class));
        Message m = new Message("bob@talnetra.local", Message.Type.chat);
        m.setBody("你好");
        alice.sendPacket(m);
        Message got = (Message) inbox.nextResult(5000);
        assertNotNull(got);
        assertEquals("你好", got.getBody());
        assertEquals("alice@talnetra.local/FaFaAndroid", got.getFrom());

        Message later = new Message("carol@talnetra.local", Message.Type.chat);
        later.setBody("稍后看");
        alice.sendPacket(later);
        Thread.sleep(300);
        XMPPConnection carol = connect(ConnectionConfiguration.SecurityMode.disabled);
        PacketCollector carolInbox = carol.createPacketCollector(new PacketTypeFilter(Message.class));
        carol.login("carol", "carol123", "FaFaAndroid");
        Message kept = (Message) carolInbox.nextResult(5000);
        assertNotNull(kept);
        assertEquals("稍后看", kept.getBody());
        alice.disconnect();
        bob.disconnect();
        carol.disconnect();
    }

    @Test
    public void wrongPasswordIsRefusedAsTheAppRecognisesIt() throws Exception {
        XMPPConnection c = connect(ConnectionConfiguration.SecurityMode.enabled);
        try {
            c.login("alice", "wrong", "FaFaAndroid");
            fail("logged in with a wrong password");
        } catch (XMPPException e) {
            // XmppManager tells a password failure by this text
            assertTrue(e.getMessage(), e.getMessage().contains("SASL authentication failed using mechanism DIGEST-MD5"));
        } finally {
            c.disconnect();
        }
    }
}
