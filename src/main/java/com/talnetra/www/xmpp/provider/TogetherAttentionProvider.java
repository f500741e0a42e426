/*
 * Parses a together-attention element into a TogetherAttention. It creates one Item per item start
 * tag from six attributes that give friend A and friend B each a group name, a JID and a name. The
 * loop advances before each check and stops at the together-attention end tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.TogetherAttention;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 共同关注
 *
 */
public class TogetherAttentionProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)	throws Exception {
		TogetherAttention using = new TogetherAttention();
		while (true) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG&& "item".equals(parser.getName())) {
				// The Item is filled and handed over at its start tag, so item end tags need no
				// handling here.
				TogetherAttention.Item it = new TogetherAttention.Item();
				it.setFriendAGroupName(parser.getAttributeValue("", "friendA-GroupName"));
				it.setFriendAJid(parser.getAttributeValue("","friendA-Jid"));
				it.setFriendAName(parser.getAttributeValue("","friendA-Name"));
				it.setFriendBGroupName(parser.getAttributeValue("", "friendB-GroupName"));
				it.setFriendBJid(parser.getAttributeValue("","friendB-Jid"));
				it.setFriendBName(parser.getAttributeValue("","friendB-Name"));
				using.setItems(it);
			}else if (eventType== XmlPullParser.END_TAG&& "together-attention".equals(parser.getName())) {
				break;
			}
		}
		return using;
	}

}
