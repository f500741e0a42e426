/*
 * Collects departure entries from a quitmeeting element into a QuitMeetingPresence. Starting from
 * the current event, each item start tag loads role, meeting id, employee id and name, quit date
 * and state into locals. The matching end tag builds an Item from them, and the quitmeeting end
 * tag breaks the loop.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.group.QuitMeetingPresence;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class QuitMeetingProvider implements PacketExtensionProvider
{
	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception
	{
		QuitMeetingPresence quitMeeting = new QuitMeetingPresence();
		String role        = "";
		String meetingId   = "";
		String employeeId  = "";
		String employeeName= "";
		String quitdate      = "";
		String state       ="";
		int eventType = parser.getEventType();
		while (true) 
		{
			if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())){
				role        = parser.getAttributeValue("", "role");
				meetingId   = parser.getAttributeValue("", "meetingid");
				employeeId  = parser.getAttributeValue("", "employeeid");
				employeeName= parser.getAttributeValue("", "employeename");
				// The date comes from quit_date and is stored as an unparsed string.
				quitdate      = parser.getAttributeValue("", "quit_date");
				state       =parser.getAttributeValue(	"", "state"); 
			}else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				QuitMeetingPresence.Item item = new QuitMeetingPresence.Item();
				item.setEmployeeId(employeeId);
				item.setEmployeeName(employeeName);
				item.setMeetingId(meetingId);
				item.setQuitDate(quitdate);
				item.setRole(role);	
				item.setState(state);
				// One Item is appended per closed item tag, in document order.
				quitMeeting.addItem(item);
			}else if (eventType == XmlPullParser.END_TAG && "quitmeeting".equals(parser.getName())) {
				break;
			}
			eventType = parser.next();
		}
		return quitMeeting;
	}

}
