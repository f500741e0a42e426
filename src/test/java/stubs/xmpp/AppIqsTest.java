package stubs.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnetra.www.xmpp.packet.GroupMemberItems;
import com.talnetra.www.xmpp.packet.GroupMessage;
import com.talnetra.www.xmpp.packet.contact.AgreeFriendIQ;
import com.talnetra.www.xmpp.packet.contact.FriendMessage;
import com.talnetra.www.xmpp.packet.contact.RequestFriendIQ;
import com.talnetra.www.xmpp.provider.GroupMemberItemProvider;
import com.talnetra.www.xmpp.provider.GroupMessageProvider;
import com.talnetra.www.xmpp.provider.contact.FriendMessageProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The app's own IQs against the XMPP stand-in, sent and parsed by the app's packets and providers. */
public class AppIqsTest {

    private XmppServer server;
    private final List<XMPPConnection> open = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new XmppServer().start(0);
        ProviderManager pm = ProviderManager.getInstance();
        pm.addIQProvider("groupmember", AppIqs.NS_GROUP, new GroupMemberItemProvider());
        pm.addExtensionProvider("groupchat", AppIqs.NS_GROUP, new GroupMessageProvider());
        pm.addExtensionProvider("friend", AppIqs.NS_EMPLOYEE, new FriendMessageProvider());
    }

    @After
    public void stop() {
        for (XMPPConnection c : open) {
            c.disconnect();
        }
        server.stop();
    }

    private XMPPConnection login(String user) throws Exception {
        ConnectionConfiguration conf = new ConnectionConfiguration("127.0.0.1", server.port(), "talnetra.local");
        conf.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection c = new XMPPConnection(conf);
        c.connect();
        c.login(user, user + "123", "FaFaAndroid");
        open.add(c);
        return c;
    }

    private Packet ask(XMPPConnection c, IQ iq) {
        PacketCollector reply = c.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        c.sendPacket(iq);
        Packet p = reply.nextResult(5000);
        reply.cancel();
        return p;
    }

    @Test
    public void groupMembersComeBackThroughTheAppsProviderAndGroupChatReachesThem() throws Exception {
        XMPPConnection alice = login("alice");
        XMPPConnection bob = login("bob");
        GroupMemberItems query = new GroupMemberItems("100");
        query.setType(IQ.Type.GET);
        Packet reply = ask(alice, query);
        assertTrue(String.valueOf(reply), reply instanceof GroupMemberItems);
        List<String> members = new ArrayList<>();
        for (Iterator<GroupMemberItems.Item> it = ((GroupMemberItems) reply).getItems(); it.hasNext(); ) {
            GroupMemberItems.Item item = it.next();
            members.add(item.getMemberId() + ":" + item.getMemberRole());
        }
        assertEquals("[alice@talnetra.local:owner, bob@talnetra.local:normal, carol@talnetra.local:normal]",
                members.toString());

        PacketCollector inbox = bob.createPacketCollector(new PacketTypeFilter(Message.class));
        GroupMessage say = new GroupMessage("100", "大家好");
        say.setType(IQ.Type.SET);
        assertNull(ask(alice, say).getError());
        Message got = (Message) inbox.nextResult(5000);
        assertNotNull(got);
        GroupMessage ext = (GroupMessage) got.getExtension(AppIqs.NS_GROUP);
        assertEquals("100", ext.getGroupId());
        assertEquals("大家好", ext.getMessage());

        GroupMemberItems unknown = new GroupMemberItems("999");
        unknown.setType(IQ.Type.GET);
        assertNotNull(ask(alice, unknown).getError());
    }

    @Test
    public void friendRequestIsTold_AndOnlyAnAskedFriendshipCanBeAgreed() throws Exception {
        XMPPConnection alice = login("alice");
        XMPPConnection carol = login("carol");

        AgreeFriendIQ unasked = new AgreeFriendIQ();
        unasked.setType(IQ.Type.SET);
        unasked.setTo("alice@talnetra.local");
        assertNotNull(ask(carol, unasked).getError());

        PacketCollector carolInbox = carol.createPacketCollector(new PacketTypeFilter(Message.class));
        RequestFriendIQ request = new RequestFriendIQ();
        request.setType(IQ.Type.SET);
        request.setAuthDesc("我是 Alice");
        request.setGroupName("我的好友");
        request.setTo("carol@talnetra.local");
        assertNull(ask(alice, request).getError());
        Message told = (Message) carolInbox.nextResult(5000);
        FriendMessage fm = (FriendMessage) told.getExtension("friend", AppIqs.NS_EMPLOYEE);
        assertEquals(FriendMessage.FriendMessageType.Request, fm.getType());
        assertEquals("我是 Alice", fm.getAuthDesc());

        AgreeFriendIQ agree = new AgreeFriendIQ();
        agree.setType(IQ.Type.SET);
        agree.setTo("alice@talnetra.local");
        assertNull(ask(carol, agree).getError());
        Thread.sleep(300);
        assertEquals("both", server.store().user("alice").roster.get("carol").subscription);
        assertNotNull(alice.getRoster().getEntry("carol@talnetra.local"));
    }
}
