/*
 * Parses a paged list of a group's shared files into GroupShareFileDetileItems. The element the
 * parser sits on first supplies the record count and page index. Then each sharefileitem start tag
 * loads file attributes into locals, its end tag packs them into an Item built from the group id,
 * and the sharefile end tag stops parsing.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.GroupShareFileDetileItems;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class GroupShareFileDetaileProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		
		GroupShareFileDetileItems groupChatItems = new GroupShareFileDetileItems();
		boolean done = false;
		String groupId = "";
		String fileid = "";
		String filename = "";
		String addstaff = "";
		String adddate = "";
		String filesize = "";
		
		int eventType = -1;
		while (!done) {//开始读取
			if(eventType == -1){
				String recordcount = parser.getAttributeValue("","recordcount");
				String pageindex = parser.getAttributeValue("","pageindex");
				groupChatItems.setRecordcount(recordcount);
				// new Integer throws NumberFormatException when pageindex is missing or not a
				// decimal integer. For example, "2" gives 2, but an absent attribute aborts the
				// whole parse.
				groupChatItems.setPageindex(new Integer(pageindex));
			}
			eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG && "sharefileitem".equals(parser.getName())){
				groupId = parser.getAttributeValue("","groupid");			
				fileid = parser.getAttributeValue("","fileid");
				filename = parser.getAttributeValue("","filename");
				addstaff = parser.getAttributeValue("","addstaff");
				adddate = parser.getAttributeValue("","adddate");
				filesize = parser.getAttributeValue("", "filesize");
			}else if (eventType == XmlPullParser.END_TAG && "sharefileitem".equals(parser.getName())) {
				
				// Locals keep the start tag's values until this end tag, so each sharefileitem
				// yields one Item.
				GroupShareFileDetileItems.Item item = new GroupShareFileDetileItems.Item(groupId);
				item.setFileid(fileid);
				item.setFilename(filename);
				item.setAddstaff(addstaff);
				item.setAdddate(adddate);
				item.setFilesize(filesize);
				groupChatItems.addItem(item);
			}else if(eventType == XmlPullParser.END_TAG && 
							"sharefile".equals(parser.getName())){
				done = true;
			}
		}
		return groupChatItems;
	}

}
