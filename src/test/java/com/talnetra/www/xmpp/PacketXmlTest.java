/*
 * Round-trips the app's packets through the formats they travel in. A group chat extension is
 * written as XML and read back by its provider. A group message crosses an Android Parcel, keeping
 * both its packet-level fields and its own. A message item tree writes XML that begins with its
 * namespaced tag and holds its nested button. Each XML read goes through parserAtFirstTag, which
 * leaves the parser on the root element where the providers start.
 */
package com.talnetra.www.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.Xml;

import com.talnetra.www.xmpp.packet.GroupMessage;
import com.talnetra.www.xmpp.packet.microaccount.Button;
import com.talnetra.www.xmpp.packet.microaccount.Item;
import com.talnetra.www.xmpp.provider.GroupMessageProvider;

import java.io.StringReader;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class PacketXmlTest {

    /**
     * Namespace processing is switched on so element namespaces are reported, and nextTag skips
     * the document start so callers begin on the root element.
     */
    private static XmlPullParser parserAtFirstTag(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    @Test
    public void groupChatWrittenByTheAppIsReadBackByItsProvider() throws Exception {
        // The message text holds <, & and quotes, and the nickname holds &, so the round trip only
        // passes if the written XML escapes them and the provider restores them.
        GroupMessage sent = new GroupMessage("g42", "a < b & \"c\"");
        sent.setNickname("Li & Wang");
        sent.setSendTime("2016-01-02 03:04:05");

        GroupMessage read = (GroupMessage) new GroupMessageProvider()
                .parseExtension(parserAtFirstTag(sent.getChildElementXML()));

        assertEquals("g42", read.getGroupId());
        assertEquals("a < b & \"c\"", read.getMessage());
        assertEquals("Li & Wang", read.getNickname());
        assertEquals("2016-01-02 03:04:05", read.getSendTime());
    }

    @Test
    public void packetCrossesAParcelWithItsOwnFields() {
        GroupMessage sent = new GroupMessage("g42", "hello");
        sent.setType(IQ.Type.SET);
        sent.setTo("g42@group.example");
        sent.setNickname("Li");

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(sent, 0);
        parcel.setDataPosition(0);
        // Reading with Packet's class loader and then checking instanceof shows that the Parcel
        // rebuilds the concrete GroupMessage type, not just a Packet.
        Packet read = parcel.readParcelable(Packet.class.getClassLoader());
        parcel.recycle();

        assertTrue(read instanceof GroupMessage);
        GroupMessage msg = (GroupMessage) read;
        assertEquals(sent.getPacketID(), msg.getPacketID());
        assertEquals("g42@group.example", msg.getTo());
        assertEquals(IQ.Type.SET, msg.getType());
        assertEquals("g42", msg.getGroupId());
        assertEquals("hello", msg.getMessage());
        assertEquals("Li", msg.getNickname());
    }

    @Test
    public void elementTreeWritesItsTagsAndFindsNestedButtons() {
        Item item = new Item();
        // The title is set twice so the test can check that the second value replaces the first:
        // the XML must start with only <title>Sale</title>.
        item.setTitle("Sale & more");
        item.setTitle("Sale");
        Button button = new Button();
        button.setTitle("Open");
        item.addButton(button);

        String xml = item.toXML();

        // Passing xml as the assertion message prints the actual output when the prefix check
        // fails.
        assertTrue(xml, xml.startsWith("<item xmlns=\"http://im.messenger.example/namespace/message\"><title>Sale</title>"));
        assertTrue(xml, xml.contains("title=\"Open\""));
        assertEquals(1, item.getButtons().size());
        assertEquals("Open", item.getButtons().get(0).getTitle());
    }
}
