/*
 * Turns a finishmeeting extension into a FinishMeetingPresence with one Item per item child,
 * carrying role, meeting id, employee id, employee name and state. Item attributes are read into
 * locals at the start tag and copied into a new Item at the end tag. The method returns on the
 * closing finishmeeting tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.group.FinishMeetingPresence;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class FinishMeetingProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		FinishMeetingPresence finishMeeting = new FinishMeetingPresence();
		// These are shared across items; each item start tag overwrites all five, with null for
		// any attribute that is absent.
		String role = "";  
        String meetingId = "";   
        String employeeId = "";
        String employeeName = "";  
        String state = "";
        FinishMeetingPresence.Item finishMeetingPresenceItem;	
        int eventType = parser.getEventType();
        while (true) {
	        if (eventType == XmlPullParser.START_TAG
				&& "item".equals(parser.getName())) {
				role = parser.getAttributeValue("", "role");
				meetingId = parser.getAttributeValue("", "meetingid");
				employeeId = parser.getAttributeValue("", "employeeid");
				employeeName = parser.getAttributeValue("", "employeename");
				state = parser.getAttributeValue("", "state");
			} else if (eventType == XmlPullParser.END_TAG
					&& "item".equals(parser.getName())) {
				finishMeetingPresenceItem = new FinishMeetingPresence.Item();
				finishMeetingPresenceItem.setEmployeeId(employeeId);
				finishMeetingPresenceItem.setEmployeeName(employeeName);
				finishMeetingPresenceItem.setMeetingId(meetingId);
				finishMeetingPresenceItem.setRole(role);
				finishMeetingPresenceItem.setState(state);
				finishMeeting.addItem(finishMeetingPresenceItem);
            } else if (eventType == XmlPullParser.END_TAG
					&& "finishmeeting".equals(parser.getName())) {
				return finishMeeting;
			} 
            
            // The parser advances after the checks, so the event that is current on entry is
            // examined first.
            eventType = parser.next();
	     }
	}

}
