/*
 * Parses a groupmember IQ into GroupMemberItems. The groupmember start tag gives the version, and
 * each item child becomes an Item keyed by employeeid, with group id, nickname, note and role.
 * Item attributes are buffered until the item end tag adds the Item, and the loop stops at the
 * groupmember end tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.GroupMemberItems;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * @desc 获取群组成员
 */
public class GroupMemberItemProvider implements IQProvider {
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		GroupMemberItems groupMemberItems = new GroupMemberItems();
		String groupid = "";
		String employeeid = "";
		String grouprole = "";
		String employeenick = "";
		String employeenote = "";//备注
        // Parsing begins with the current event, so a groupmember start tag the parser is already
        // on supplies the version.
        int eventType = parser.getEventType();
        while (true) {
	       if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
						groupid = parser.getAttributeValue("", "groupid");
						employeeid = parser.getAttributeValue("", "employeeid");
						grouprole = parser.getAttributeValue("", "grouprole");
						employeenick = parser.getAttributeValue("", "employeenick");
						employeenote = parser.getAttributeValue("", "employeenote");
				} else if (eventType == XmlPullParser.END_TAG&& "item".equals(parser.getName())) {
					// The item's employeeid becomes its key, and grouprole is stored through
					// setMemberRole.
					GroupMemberItems.Item item = new GroupMemberItems.Item(employeeid);
					item.setGroupId(groupid);
					item.setMemberNick(employeenick);
					item.setMemberNote(employeenote);
					item.setMemberRole(grouprole);
					groupMemberItems.addItem(item);
				} else if(eventType == XmlPullParser.START_TAG && "groupmember".equals(parser.getName())) {
					groupMemberItems.setVersion(parser.getAttributeValue("", "ver"));
				}else if (eventType == XmlPullParser.END_TAG&& "groupmember".equals(parser.getName())) {
					break;
				}
	       eventType = parser.next();
        }
		return groupMemberItems;
	}
}
