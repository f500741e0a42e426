/*
 * Parses a chatshift packet extension into a ShiftActionExtension. It copies action, nickname and
 * chatto from the attributes of its item child and stops at the chatshift end tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.ShiftActionExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class ShiftActionEProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		ShiftActionExtension sh = new ShiftActionExtension();
		int event = parser.getEventType();
		String tag = null;
		while (true) {
			switch (event) {
			case XmlPullParser.START_TAG:
				tag = parser.getName();
				// If several item tags appear, each one overwrites the values, so the last one
				// wins.
				if ("item".equals(tag)) {
					sh.setAction(parser.getAttributeValue("", "action"));
					sh.setNickName(parser.getAttributeValue("", "nickname"));
					sh.setChatTo(parser.getAttributeValue("", "chatto"));
				}
				break;
			}

			if ((event == XmlPullParser.END_TAG)
					&& "chatshift".equals(parser.getName())) {
				break;
			}
			event = parser.next();
		}
		return sh;
	}
}
