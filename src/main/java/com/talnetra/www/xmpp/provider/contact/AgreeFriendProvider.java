/*
 * Reads the groupname attribute of an agreefriend start tag into an AgreeFriendIQ. The loop starts
 * at the current event and stops at the first end tag of any name, leaving the parser there.
 */
package com.talnetra.www.xmpp.provider.contact;

import com.talnetra.www.xmpp.packet.contact.AgreeFriendIQ;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 同意添加好友
 * 
 */
public class AgreeFriendProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		AgreeFriendIQ ret=new AgreeFriendIQ();
		
		int event=parser.getEventType();
		while(true){
			if(event==XmlPullParser.START_TAG&&"agreefriend".equals(parser.getName())){
				ret.setGroupName(parser.getAttributeValue("", "groupname"));
			}else if (event==XmlPullParser.END_TAG) {
				break;
			}
			event=parser.next();
		}
		
		return ret;
	}

}
