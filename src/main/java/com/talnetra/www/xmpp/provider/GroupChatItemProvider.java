/*
 * Reads a groupinfo listing of group chats into GroupChatItems, either as an IQ or as a packet
 * extension. Both paths take the version from the groupinfo start tag and build one Item per item
 * element, holding id, name, class, description, post, add-member method and creator. parseIQ
 * buffers item attributes and commits them at the item end tag, while parseExtension builds and
 * adds each Item directly at its start tag. Both stop at the groupinfo end tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.GroupChatItems;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * @desc 会议集合（查询会议（部门））
 */
public class GroupChatItemProvider implements IQProvider,PacketExtensionProvider {

	/**
	 * Parsing starts from the parser's current event, so if called while on the groupinfo start
	 * tag, the version is read from it.
	 */
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		GroupChatItems groupChatItems = new GroupChatItems();
        String gid = "";
        String gname = "";
        String gclass = "";
        String gdesc = "";
        String gpost = "";
        String gsort = "";
        String gcreator = "";
        int eventType = parser.getEventType();
        while (true) {
			if (eventType == XmlPullParser.START_TAG
					&& "groupinfo".equals(parser.getName())) {
				groupChatItems.setVersion(parser.getAttributeValue("", "ver"));
			} else if (eventType == XmlPullParser.START_TAG
					&& "item".equals(parser.getName())) {
				gid = parser.getAttributeValue("", "groupid");
				gname = parser.getAttributeValue("", "groupname");
				gclass = parser.getAttributeValue("", "groupclass");
				gdesc = parser.getAttributeValue("", "groupdesc");
				gpost = parser.getAttributeValue("", "grouppost");
				gsort = parser.getAttributeValue("", "add_member_method");
				gcreator = parser.getAttributeValue("", "creator");
			} else if (eventType == XmlPullParser.END_TAG
					&& "item".equals(parser.getName())) {
				// Here the group id goes in through the Item constructor, whereas parseExtension
				// uses the no-argument constructor and setGroupId.
				GroupChatItems.Item item = new GroupChatItems.Item(gid);
				item.setGroupName(gname);
				item.setGroupClass(gclass);
				item.setGroupCreator(gcreator);
				item.setGroupPost(gpost);
				item.setAddMethod(gsort);
				item.setGroupDesc(gdesc);
				groupChatItems.addItem(item);
			} else if (eventType == XmlPullParser.END_TAG
					&& "groupinfo".equals(parser.getName())) {
				break ;
			}
			eventType = parser.next();
        }
    return groupChatItems;
	}

	/**
	 * next() is called before any check, so the start tag the parser is on at entry is skipped.
	 * The groupinfo version is read only if a groupinfo start tag appears after that point.
	 */
	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		   GroupChatItems groupChatItems = new GroupChatItems();
		    while (true) {
		      int eventType = parser.next();

		      if ((eventType == XmlPullParser.START_TAG)&& ("groupinfo".equals(parser.getName()))) {
		        groupChatItems.setVersion(parser.getAttributeValue("", "ver"));
		      }
		      else if ((eventType == XmlPullParser.START_TAG)&& ("item".equals(parser.getName()))) {
		        // Each Item is complete at its start tag because all of its values are attributes;
		        // item end tags are not handled on this path.
		        GroupChatItems.Item item = new GroupChatItems.Item();
		        item.setGroupId(parser.getAttributeValue("", "groupid"));
		        item.setGroupName(parser.getAttributeValue("", "groupname"));
		        item.setGroupClass(parser.getAttributeValue("", "groupclass"));
		        item.setGroupDesc(parser.getAttributeValue("", "groupdesc"));
		        item.setGroupPost(parser.getAttributeValue("", "grouppost"));
		        item.setAddMethod(parser.getAttributeValue("", "add_member_method"));
		        item.setGroupCreator(parser.getAttributeValue("", "creator"));
				groupChatItems.addItem(item);
		      }
		      else if ((eventType == XmlPullParser.END_TAG) && ("groupinfo".equals(parser.getName()))) {
		        break;
		      }
		    }

		    return groupChatItems;
	}

}
