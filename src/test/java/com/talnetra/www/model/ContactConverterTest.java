/*
 * Logs two users into a local XMPP server with Smack, has one send a presence carrying a
 * signature, and converts the other's roster entry for him into a Contact row. The server starts
 * before each test. Every connection made through login is recorded so that teardown can
 * disconnect them all before stopping the server.
 */
package com.talnetra.www.model;

import static org.junit.Assert.assertEquals;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.xmpp.XmppServer;

/** The contact list's row for a friend, made from the roster the IM stand-in hands at login. */
@RunWith(RobolectricTestRunner.class)
public class ContactConverterTest {

    private XmppServer server;
    private final List<XMPPConnection> open = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // start is given 0, and the port actually used is read back through port() when
        // connecting.
        server = new XmppServer().start(0);
    }

    @After
    public void stop() {
        for (XMPPConnection c : open) {
            c.disconnect();
        }
        server.stop();
    }

    private XMPPConnection login(String user) throws Exception {
        // The service name must match the domain of the jids checked below.
        ConnectionConfiguration conf = new ConnectionConfiguration("127.0.0.1", server.port(), "talnetra.local");
        // With security mode disabled, Smack does not attempt TLS against the local server.
        conf.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection c = new XMPPConnection(conf);
        c.connect();
        // Each password is the user name plus 123, and every connection uses the FaFaAndroid
        // resource.
        c.login(user, user + "123", "FaFaAndroid");
        open.add(c);
        return c;
    }

    @Test
    public void aFriendsSignedPresenceGivesHisRowItsSignatureGroupAndDevice() throws Exception {
        XMPPConnection alice = login("alice");
        // Alice's roster is fetched before bob connects, so bob's presence has to reach it as an
        // update.
        Roster roster = alice.getRoster();
        XMPPConnection bob = login("bob");
        Presence signed = new Presence();
        // The ampersand must survive XML escaping on the wire for the assertion below to match.
        signed.setSignature("今天很开心 & 忙");
        bob.sendPacket(signed);

        String bobJid = "bob@talnetra.local";
        // Presence arrives asynchronously, so this polls up to 50 times at 100 ms intervals (about
        // five seconds) for the signature.
        for (int i = 0; i < 50 && roster.getPresence(bobJid).getSignature() == null; i++) {
            Thread.sleep(100);
        }
        ContactConverter converter = new ContactConverter(RuntimeEnvironment.getApplication(), roster,
                StringUtils.parseEno(alice.getUser()));
        Contact bobRow = converter.RosterEntryToContact(roster.getEntry(bobJid));

        assertEquals("今天很开心 & 忙", bobRow.getSignature());
        assertEquals("我的好友", bobRow.getGroupName());
        // Bob has a single connection open, so one device is expected.
        assertEquals(1, bobRow.getDevices().size());
    }
}
