/*
 * Builds a FeedBackInviteExtension from a feedbackinvite element. The accept, groupid and
 * employeeid values come from its start-tag attributes, and text inside the element becomes the
 * employee name. Parsing stops at the closing feedbackinvite tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.FeedBackInviteExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class FeedBackInviteProvider implements PacketExtensionProvider {
	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
	    int eventType = parser.getEventType();
	    FeedBackInviteExtension result = new FeedBackInviteExtension();
	    while (true) {
			if (eventType == XmlPullParser.START_TAG&& "feedbackinvite".equals(parser.getName())) {
				result.setAccept(parser.getAttributeValue("", "accept"));
				result.setGroupId(parser.getAttributeValue("", "groupid"));
				result.setEmployeeId(parser.getAttributeValue("", "employeeid"));
			}
			// Every text event inside the element is passed to setEmployName, including whitespace
			// or text belonging to nested children.
			if (eventType == XmlPullParser.TEXT ) {
				result.setEmployName(parser.getText());
			} 
			if (eventType == XmlPullParser.END_TAG && "feedbackinvite".equals(parser.getName())) {
                break;
            }
			eventType = parser.next();
	    }
	     
		return result;
	}

}
