/*
 * Collects member entries from an inmeeting element into an InMeetingPresence. The loop examines
 * the current event, then advances. An item start tag loads role, meeting, employee, join date and
 * state into locals. The matching item end tag copies them into a new Item appended to the
 * presence, and the inmeeting end tag stops the loop, leaving the parser on that tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.group.InMeetingPresence;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class InMeetingProvider implements PacketExtensionProvider
{

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception
	{
		InMeetingPresence inMeeting = new InMeetingPresence();
		String role        = "";
		String meetingId   = "";
		String employeeId  = "";
		String employeeName= "";
		String indate      = "";
		String state       ="";
		int eventType = parser.getEventType();
		while (true) 
		{
			if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())){
				role        = parser.getAttributeValue("", "role");
				meetingId   = parser.getAttributeValue("", "meetingid");
				employeeId  = parser.getAttributeValue("", "employeeid");
				employeeName= parser.getAttributeValue("", "employeename");
				// The join date comes from the in_date attribute and is stored unparsed as a
				// string.
				indate      = parser.getAttributeValue("", "in_date");
				state       =parser.getAttributeValue(	"", "state"); 
			}else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				InMeetingPresence.Item item = new InMeetingPresence.Item();
				item.setEmployeeId(employeeId);
				item.setEmployeeName(employeeName);
				item.setMeetingId(meetingId);
				item.setInDate(indate);
				item.setRole(role);	
				item.setState(state);
				inMeeting.addItem(item);
			}else if (eventType == XmlPullParser.END_TAG && "inmeeting".equals(parser.getName())) {
				break;
			}
			eventType = parser.next();
		}
		return inMeeting;
	}

}
