/*
 * Builds a HostChangedExtension from a hostchanged element whose item children each describe a
 * meeting member. The loop checks the parser's current event before advancing and calls next() at
 * the bottom. Each item start tag captures seven attributes, the matching end tag copies them into
 * a new Item, and the hostchanged end tag breaks out with the parser left on that tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.HostChangedExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 主持人变更回应
 *
 */
public class HostChangedProvider implements PacketExtensionProvider
{

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception
	{
		HostChangedExtension hostChanged = new HostChangedExtension();
		String addMemberMethod = "";
		String role            = "";
		String inDate          = "";
		String meetingId       = "";
		String employeeId      = "";
		String state           = "";
		String employeename = "";
		// Starting from the current event lets the first iteration examine the tag the parser is
		// already on. next() is called only after each check.
		int eventType = parser.getEventType();
		while (true) 
		{
			if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())){
				addMemberMethod        = parser.getAttributeValue("", "add_member_method");
				role                   = parser.getAttributeValue("", "role");
				inDate                 = parser.getAttributeValue("", "in_date");
				meetingId              = parser.getAttributeValue("", "meetingid");
				employeeId             = parser.getAttributeValue("", "employeeid");
				state                  = parser.getAttributeValue("", "state");
				employeename  =parser.getAttributeValue("", "employeename");
			}else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				HostChangedExtension.Item item = new HostChangedExtension.Item();
				item.setAddMemberMethod(addMemberMethod);
				item.setEmployeeId(employeeId);;
				item.setMeetingId(meetingId);
				item.setEmployeename(employeename);
				item.setInDate(inDate);
				item.setRole(role);
				item.setState(state);
				hostChanged.addItem(item);
			}else if (eventType == XmlPullParser.END_TAG && "hostchanged".equals(parser.getName())) {
				break;
			}
			eventType = parser.next();
		}
		return hostChanged;
	}

}
