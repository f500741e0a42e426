/*
 * Reads the auth_desc and groupname attributes of a requestfriend start tag into a
 * RequestFriendIQ. The loop begins at the current event, so it reads the start tag the parser is
 * on at entry. It ends at the requestfriend end tag, and any other end tags inside are passed
 * over.
 */
package com.talnetra.www.xmpp.provider.contact;

import com.talnetra.www.xmpp.packet.contact.RequestFriendIQ;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 请求添加好友
 *
 */
public class RequestFriendProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		RequestFriendIQ ret=new RequestFriendIQ();
		int event=parser.getEventType();
		while(true){
			if(event==XmlPullParser.START_TAG&&"requestfriend".equals(parser.getName())){
				ret.setAuthDesc(parser.getAttributeValue("", "auth_desc"));
				ret.setGroupName(parser.getAttributeValue("", "groupname"));
			}else if (event==XmlPullParser.END_TAG&&
					"requestfriend".equals(parser.getName())) {
				break;
			}
			event=parser.next();
		}
		return ret;
	}

}
