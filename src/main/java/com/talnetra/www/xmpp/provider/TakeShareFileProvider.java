/*
 * Parses a takesharefile element into a TakeShareFileEx with one Item per item child, each
 * carrying group, employee, state and file name attributes. The loop advances before examining
 * each event. It creates each Item at the item end tag from the values read at its start tag, and
 * ends at the takesharefile end tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.TakeShareFileEx;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class TakeShareFileProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		TakeShareFileEx takeShare = new TakeShareFileEx();
		boolean done = false;
		String groupId="",employeeId="",employeeName="",state="",fileName="";
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				groupId = parser.getAttributeValue("", "groupid");
				employeeId = parser.getAttributeValue("", "employeeid");
				employeeName = parser.getAttributeValue("", "employeename");
				state = parser.getAttributeValue("", "state");
				// All five locals are overwritten at every item start tag, so no value carries
				// over from one item into the next.
				fileName = parser.getAttributeValue("","filename");
			}else if (eventType== XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				TakeShareFileEx.Item item = new TakeShareFileEx.Item();
				item.setGroupId(groupId); 
				item.setEmployeeId(employeeId);
				item.setEmployeeName(employeeName);
				item.setState(state);
				item.setFileName(fileName);
				takeShare.addItem(item); 
			}else if(eventType==XmlPullParser.END_TAG && "takesharefile".equals(parser.getName())){
				done = true;
			}
		}
		return takeShare;
	}
}
