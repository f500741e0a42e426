/*
 * Parses a friend element into a FriendMessage, mapping its action attribute to a
 * FriendMessageType through getPresenceType. The desc attribute is kept only for request messages.
 * The loop starts at the current event and ends on the friend end tag.
 */
package com.talnetra.www.xmpp.provider.contact;

import com.talnetra.www.xmpp.packet.contact.FriendMessage;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 加好友
 *
 */
public class FriendMessageProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		FriendMessage retObj=new FriendMessage();
		
		int type = parser.getEventType();
		while (true) {
			if(type==XmlPullParser.START_TAG&& "friend".equals(parser.getName())){
				FriendMessage.FriendMessageType t=getPresenceType(parser.getAttributeValue("", "action"));
				retObj.setType(t);
				// For action="request" the desc is stored; for agree, delete, reject or an unknown
				// action it stays unset.
				if(t==FriendMessage.FriendMessageType.Request){
					retObj.setAuthDesc(parser.getAttributeValue("", "desc"));
				}
			}else if(type==XmlPullParser.END_TAG&& "friend".equals(parser.getName())){
				break;
			}
			type=parser.next();
		}
		
		return retObj;
	}
	
	/**
	 * Returns null for a missing action or for any value other than the four exact lowercase
	 * strings; for example, "Request" gives null.
	 */
	private FriendMessage.FriendMessageType getPresenceType(String s){
		FriendMessage.FriendMessageType p=null;
		if ("request".equals(s)) {
			p=FriendMessage.FriendMessageType.Request;
		}else if ("agree".equals(s)) {
			p=FriendMessage.FriendMessageType.Agree;
		}else if ("delete".equals(s)) {
			p=FriendMessage.FriendMessageType.Delete;
		}else if("reject".equals(s)){
			p=FriendMessage.FriendMessageType.Reject;
		}
		return p;
	}
}
