/*
 * Turns a maytalk element into a MayTalkPresence listing meeting members. Starting from the
 * parser's current event, each item start tag loads seven attributes into locals. The matching end
 * tag copies them into a new Item, and the maytalk end tag exits the loop with the parser left on
 * it.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.group.MayTalkPresence;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class MayTalkProvider implements PacketExtensionProvider
{

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception
	{
		//<item add_member_method="" role="" meetingid="" employeeid="" employeename="" member="true" state="" />
		MayTalkPresence mayTalk = new MayTalkPresence();
		String addMemberMethod = "";
		String role = "";
		String meetingId = "";
		String employeeId = "";
		String employeeName = "";
		String member = "";
		String state = "";
		int eventType = parser.getEventType();
		while (true) 
		{
			if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())){
				addMemberMethod = parser.getAttributeValue("", "add_member_method");
				role = parser.getAttributeValue("", "role");
				meetingId = parser.getAttributeValue("", "meetingid");
				employeeId = parser.getAttributeValue("", "employeeid");
				employeeName = parser.getAttributeValue("", "employeename");
				// member is kept as the raw attribute string, for example "true", and is not
				// converted to a boolean here.
				member = parser.getAttributeValue("", "member");
				state = parser.getAttributeValue("", "state");
			}else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				MayTalkPresence.Item item = new MayTalkPresence.Item();
				item.setAddMemberMethod(addMemberMethod);
				item.setEmployeeId(employeeId);
				item.setEmployeeName(employeeName);
				item.setMeetingId(meetingId);
				item.setMember(member);
				item.setRole(role);
				item.setState(state);
				// Items accumulate in document order, one per closed item tag.
				mayTalk.addItem(item);
			}else if (eventType == XmlPullParser.END_TAG && "maytalk".equals(parser.getName())) {
				break;
			}
			eventType = parser.next();
		}
		return mayTalk;
	}

}
