/*
 * Builds a GroupMessage from a groupchat extension. Group id, nickname and send time come from the
 * attributes of the groupchat start tag, and the message comes from a text child or else a body
 * child. Values are gathered in locals and copied into the GroupMessage only when the groupchat
 * end tag is reached.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xmpp.packet.GroupMessage;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class GroupMessageProvider implements PacketExtensionProvider {
	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		GroupMessage groupMessage = new GroupMessage();
		boolean done = false;
        String groupId = "";
        String message = "";
        String nickname = "";
        String sendTime = "";
		int eventType = -1;
		while(!done){
			// 首次进入时解析器位于 groupchat 起始标签上，读取其属性
			if (eventType == -1) {
				groupId = parser.getAttributeValue("", "groupid");
				nickname = parser.getAttributeValue("", "nickname");
				sendTime = parser.getAttributeValue("", "sendtime");
			}else if (eventType == XmlPullParser.START_TAG
					&& "text".equals(parser.getName())) {
				// nextText() returns the element's text and leaves the parser on that element's
				// end tag. It is assigned without any check, so a text child always replaces a
				// body read earlier.
				message = parser.nextText();
			}else if (eventType == XmlPullParser.START_TAG
					&& "body".equals(parser.getName())){
					// A body child is used only while Utils.stringIsNull reports the message as
					// unset, so a text child that came earlier keeps priority.
					if ( Utils.stringIsNull(message)){
						message = parser.nextText();
				}
			}else if (eventType == XmlPullParser.END_TAG
					&& "groupchat".equals(parser.getName())) {
				groupMessage.setGroupId(groupId);
				groupMessage.setMessage(message);
				groupMessage.setNickname(nickname);
				groupMessage.setSendTime(sendTime);
				done = true;
			}
			if(!done)
			eventType = parser.next();
		}
		
		return groupMessage;
	}

}
