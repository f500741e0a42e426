/*
 * Reads a deletegroup extension into a DeleteGroupPresence with one Item per item child, each
 * carrying that child's groupid attribute. The id is held from the item's start tag until its end
 * tag, when the Item is added. The loop stops on the closing deletegroup tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.group.DeleteGroupPresence;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 解散会议
 */
public class DeleteGroupProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
        DeleteGroupPresence deleteGroupPresence = new DeleteGroupPresence();
        // Not cleared between items; each item start tag replaces it with that item's groupid, or
        // null if the attribute is absent.
        String groupid = "";
        int eventType = parser.getEventType();
        while (true) {
            if (eventType == XmlPullParser.START_TAG) {
            	if ("item".equals(parser.getName())){
            		groupid = parser.getAttributeValue("", "groupid");
            	}
            } else if (eventType == XmlPullParser.END_TAG) {
            	if ("item".equals(parser.getName())){
            		DeleteGroupPresence.Item item = new DeleteGroupPresence.Item();
            		item.setGroupid(groupid);
            		deleteGroupPresence.addItem(item); 
            	}else if ("deletegroup".equals(parser.getName())){
            		break;
            	}
            }
            	
           eventType = parser.next();
        }
 		return deleteGroupPresence;

	}

}
