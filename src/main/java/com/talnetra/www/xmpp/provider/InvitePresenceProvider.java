/*
 * Parses an invite presence extension into an InvitePresence. It advances to the first item start
 * tag, copies the group id, employee id and mapped state from its attributes, and returns once
 * that item closes.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.InvitePresence;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class InvitePresenceProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		InvitePresence iPresence = new InvitePresence();
		boolean done = false;
		while(!done){
			// next() is called before any check, so the element the parser starts on is skipped
			// and only its item child is read.
			int eventType = parser.next();
			if(eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())){
				String groupId = parser.getAttributeValue("","groupid");
				String state  = parser.getAttributeValue("", "state");
				iPresence.setGroupId(groupId);
				iPresence.setState(getPresenceType(state));
				iPresence.setEmployeeid(parser.getAttributeValue("", "employeeid"));
			}else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				done = true;
			}
		}
		return iPresence;
	}
	/**
	 * Maps state "add" to Add and "delete" to Delete. Any other value, including a missing
	 * attribute, gives null.
	 */
	private InvitePresence.PresenceType getPresenceType(String state){
		InvitePresence.PresenceType pType = null;
		if("add".equals(state)){
			pType = InvitePresence.PresenceType.Add;
		}else if("delete".equals(state)){
			pType = InvitePresence.PresenceType.Delete;
		}
		return pType;
	}

}
