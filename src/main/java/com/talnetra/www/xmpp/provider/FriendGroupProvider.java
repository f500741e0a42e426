/*
 * Parses a queryfriendgroup IQ into a FriendGroup that lists a login name and group name for each
 * friendgroupitem. Attributes are held from each item's start tag until its end tag adds the item.
 * The loop ends at the closing queryfriendgroup tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.FriendGroup;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class FriendGroupProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		FriendGroup friendGroup = new FriendGroup();
		boolean done = false;
		String loginname = "", groupname = "";

		while (!done) {
			// next() is called before the first check, so the event the parser is on at entry is
			// skipped and never examined.
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG
					&& "friendgroupitem".equals(parser.getName())) {
				loginname = parser.getAttributeValue("", "loginname");
				groupname = parser.getAttributeValue("", "groupname");
			} else if (eventType == XmlPullParser.END_TAG
					&& "friendgroupitem".equals(parser.getName())) {
				FriendGroup.FriendGroupItem item = new FriendGroup.FriendGroupItem();
				item.setLoginName(loginname);
				item.setGroupName(groupname);
				friendGroup.addItem(item);
			} else if (eventType == XmlPullParser.END_TAG
					&& "queryfriendgroup".equals(parser.getName()))
				done = true;
		}
		return friendGroup;
	}

}
