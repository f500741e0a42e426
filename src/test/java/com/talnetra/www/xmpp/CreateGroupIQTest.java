/*
 * Checks that a group-creation IQ survives a trip through an Android Parcel. It then checks that
 * the read packet's child XML, parsed with namespaces on, is a creategroup element holding one
 * item. That item's attributes must give back every field unchanged, including a name with &,
 * quotes and angle brackets.
 */
package com.talnetra.www.xmpp;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.util.Xml;

import com.talnetra.www.xmpp.packet.CreateGroupIQ;

import java.io.StringReader;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupIQTest {

    @Test
    public void groupTypedByTheUserCrossesToTheServiceAndIsWrittenAsOneItem() throws Exception {
        CreateGroupIQ iq = new CreateGroupIQ();
        iq.setType(IQ.Type.SET);
        // The name mixes &, double quotes and angle brackets, so the check on the groupname
        // attribute passes only if writing escapes them and parsing restores them.
        iq.setGroupName("Li & \"Wang\" <team>");
        iq.setGroupDesc("desc");
        iq.setGroupPost("post");
        iq.setGroupClass("discussgroup");
        iq.setAddMemberMethod("0");

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(iq, 0);
        // The Parcel must be rewound to position zero before reading; otherwise readParcelable
        // would start after the data just written.
        parcel.setDataPosition(0);
        Packet read = parcel.readParcelable(Packet.class.getClassLoader());
        parcel.recycle();

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(((IQ) read).getChildElementXML()));
        parser.nextTag();
        assertEquals("creategroup", parser.getName());
        assertEquals(CreateGroupIQ.NAMESPACE, parser.getNamespace());
        // The second nextTag moves from creategroup to its first child, so the attribute checks
        // read the item element directly under it.
        parser.nextTag();
        assertEquals("item", parser.getName());
        assertEquals("Li & \"Wang\" <team>", parser.getAttributeValue(null, "groupname"));
        assertEquals("discussgroup", parser.getAttributeValue(null, "groupclass"));
        assertEquals("desc", parser.getAttributeValue(null, "groupdesc"));
        assertEquals("post", parser.getAttributeValue(null, "grouppost"));
        assertEquals("0", parser.getAttributeValue(null, "add_member_method"));
        assertEquals(IQ.Type.SET, ((IQ) read).getType());
    }
}
