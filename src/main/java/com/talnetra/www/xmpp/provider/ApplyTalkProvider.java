/*
 * Turns an applytalk extension into an ApplyTalkPresence with one Item per item child. Each item's
 * attributes are captured into local variables at its start tag and copied into a new Item at its
 * end tag, so the values must sit on the start tag. The method returns as soon as the closing
 * applytalk tag is reached, leaving the parser on it.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.group.ApplyTalkPresence;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * @desc 发言请求
 */
public class ApplyTalkProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		ApplyTalkPresence applyTalk = new ApplyTalkPresence();
		// These locals carry one item's attributes from its start tag to its end tag. They are not
		// reset between items; each item start tag overwrites all of them, with null for any
		// attribute that is absent.
		String addMemberMethod = "";  
        String role = "";   
        String meetingId = "";
        String employeeId = "";
        String employeeName = "";    
        String member = "";    
        String state = "";
        ApplyTalkPresence.Item applyTalkPresenceItem;	
        int eventType = parser.getEventType();
        while (true) {
	        if (eventType == XmlPullParser.START_TAG
					&& "item".equals(parser.getName())) {
				addMemberMethod = parser.getAttributeValue("",
						"add_member_method");
				role = parser.getAttributeValue("", "role");
				meetingId = parser.getAttributeValue("", "meetingid");
				employeeId = parser.getAttributeValue("", "employeeid");
				employeeName = parser.getAttributeValue("", "employeename");
				member = parser.getAttributeValue("", "member");
				state = parser.getAttributeValue("", "state");
			} else if (eventType == XmlPullParser.END_TAG
					&& "item".equals(parser.getName())) {
				applyTalkPresenceItem = new ApplyTalkPresence.Item();
				applyTalkPresenceItem.setAddMemberMethod(addMemberMethod);
				applyTalkPresenceItem.setEmployeeId(employeeId);
				applyTalkPresenceItem.setEmployeeName(employeeName);
				applyTalkPresenceItem.setMeetingId(meetingId);
				applyTalkPresenceItem.setMember(member);
				applyTalkPresenceItem.setRole(role);
				applyTalkPresenceItem.setState(state);
				applyTalk.addItem(applyTalkPresenceItem);
            } else if (eventType == XmlPullParser.END_TAG
					&& "applytalk".equals(parser.getName())) {
				return applyTalk;
			} 
            
            // The parser advances only at the end of the loop, so the first pass examines the
            // event the parser was already on at entry.
            eventType = parser.next();
	     }
	}

}
