/*
 * Reads an invitation extension entirely from the attributes of the element the parser currently
 * sits on. It fills an InviteMessage with the inviting employee, the group's id, name and class,
 * and the employee name.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.InviteMessage;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class InviteMessageProvider implements PacketExtensionProvider {
	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		InviteMessage applyMessage = new InviteMessage();
		boolean done = false;
		int eventType = -1;
		while (!done) {
			// eventType starts at -1, so this branch runs on the first pass and sets done. The
			// parser is never advanced.
			if (eventType == -1) {
				String appMemberId = parser.getAttributeValue("","employeeid");
				String groupId = parser.getAttributeValue("", "groupid");
				String groupName = parser.getAttributeValue("", "groupname");
				applyMessage.setAppMemberId(appMemberId);
				applyMessage.setGroupId(groupId);
				applyMessage.setGroupName(groupName);
				applyMessage.setGroupClass(parser.getAttributeValue("", "groupclass"));
				applyMessage.setEmployeeName(parser.getAttributeValue("", "employeename"));
				done = true;
			}
			if (!done) {
				eventType = parser.next();
			}
		}
		return applyMessage;
	}
}
