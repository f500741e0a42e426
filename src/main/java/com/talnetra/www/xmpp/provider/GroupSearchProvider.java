/*
 * Turns a group search reply into a GroupChatItems packet. The first pass reads hasmore from the
 * element the parser already sits on. After that, each item start tag fills local strings, each
 * item end tag turns them into one GroupChatItems.Item built from the group id, and the
 * searchgroupresult end tag ends the loop.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.GroupChatItems;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class GroupSearchProvider implements IQProvider {
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		GroupChatItems groupChatItems = new GroupChatItems();
		boolean done = false;
		String gid = "";
		String gname = "";
		String gclass = "";
		String gdesc = "";
		String gpost = "";
		String gsort = "";
		String gcreator = "";
		int eventType = -1;
		while (!done) {//开始读取
			// Because eventType starts at -1, this runs only on the first pass, before next()
			// moves the parser. parseBoolean gives false when hasmore is absent or is anything
			// other than true.
			if (eventType == -1) {
				String hasMore = parser.getAttributeValue("","hasmore");
				groupChatItems.setIsHave(Boolean.parseBoolean(hasMore));
				
			}
			eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())){
				// getAttributeValue returns null for a missing attribute, and that null replaces
				// the empty default and reaches the item.
				gid = parser.getAttributeValue("", "groupid");
				gname = parser.getAttributeValue("", "groupname");
				gclass = parser.getAttributeValue("", "groupclass");
				gdesc = parser.getAttributeValue("","groupdesc");
				gpost = parser.getAttributeValue("","grouppost");
				gsort = parser.getAttributeValue("","add_member_method");
				gcreator = parser.getAttributeValue("","creator");
			}else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				GroupChatItems.Item item = new GroupChatItems.Item(gid);
				item.setGroupName(gname);
				item.setGroupClass(gclass);
				item.setGroupCreator(gcreator);
				item.setGroupPost(gpost);
				item.setAddMethod(gsort);
				item.setGroupDesc(gdesc);
				groupChatItems.addItem(item);
			}else if(eventType == XmlPullParser.END_TAG && 
							"searchgroupresult".equals(parser.getName())){
				done = true;
			}
		}
		return groupChatItems;
	}


}
