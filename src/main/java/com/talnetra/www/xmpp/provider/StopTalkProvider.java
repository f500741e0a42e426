/*
 * Turns a stoptalk XML element into a StopTalkPresence holding one Item per nested item element.
 * The loop starts at the parser's current event and reads every attribute of an item at its start
 * tag. It builds and adds the Item at the item's end tag, and returns on the stoptalk end tag,
 * leaving the parser on that tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.group.StopTalkPresence;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class StopTalkProvider implements PacketExtensionProvider {
	
	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		StopTalkPresence stopTalk = new StopTalkPresence();
		String role="",meetingId="",employeeId="",employeeName="",
				member="", add_member_method="",state="";
		// Because the loop starts from the current event rather than next(), the stoptalk start
		// tag passes through it without effect.
		int eventType = parser.getEventType();
		while (true) {
			if (eventType== XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				add_member_method = parser.getAttributeValue("", "add_member_method");
				role = parser.getAttributeValue("", "role");
				meetingId = parser.getAttributeValue("", "meetingid");
				employeeId = parser.getAttributeValue("", "employeeid");
				employeeName = parser.getAttributeValue("", "employeename");
				member = parser.getAttributeValue("", "member");
				state = parser.getAttributeValue("", "state");
			}else if (eventType== XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				// The Item is created only at the item end tag, so it gets the attribute values
				// read at the matching start tag; an attribute that is absent there yields null.
				StopTalkPresence.Item item = new StopTalkPresence.Item();
				item.setAddMemberMethod(add_member_method);
				item.setEmployeeId(employeeId);
				item.setEmployeeName(employeeName);
				item.setMeetingId(meetingId);
				item.setMember(member);
				item.setRole(role);
				item.setState(state);
				stopTalk.addItem(item);
			}else if(eventType==XmlPullParser.END_TAG && "stoptalk".equals(parser.getName())){
				return stopTalk;
			}
			eventType = parser.next();
		}
	}
}
