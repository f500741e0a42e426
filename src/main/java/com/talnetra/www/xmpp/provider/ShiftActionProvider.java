/*
 * Reads a chatshift IQ into a ShiftActionIQ from the attributes of the chatshift start tag the
 * parser is positioned on.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.ShiftActionIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class ShiftActionProvider implements IQProvider {
	@Override
	public IQ parseIQ(XmlPullParser parser)
			throws Exception {
		ShiftActionIQ sh = new ShiftActionIQ();
		int event = parser.getEventType();
		String tag = null;
		boolean done = false;
		// The parser is not advanced; it is expected to sit on the chatshift start tag
		while (!done) {
			switch (event) {
			case XmlPullParser.START_TAG:
				tag = parser.getName();
				if ("chatshift".equals(tag))
				{
					// All three values are stored as raw strings, and a missing attribute yields
					// null.
					sh.setAction(parser.getAttributeValue("", "action"));
					sh.setNickName(parser.getAttributeValue("", "nickname"));
					sh.setChatTo(parser.getAttributeValue("", "chatto"));
					done = true;
				}
				break;
			}
		}
		return sh;
	}
}
