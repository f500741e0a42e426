/*
 * Parses a querygroupclasses IQ into a GroupClass with one Item per groupclassitem, carrying type
 * id, type name, parent id and remark. Values are buffered at each item's start tag and committed
 * at its end tag. The loop ends at the querygroupclasses end tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.GroupClass;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * @desc 会议分类
 */
public class GroupClassProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		GroupClass groupClass = new GroupClass();
		boolean done = false;
		String typeId = "",typeName = "",pid = "",remark = "";

		while (!done) {
			// The parser advances before the first check, so the event current at entry is never
			// examined.
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG
					&& "groupclassitem".equals(parser.getName())) {
				typeId = parser.getAttributeValue("", "typeid");
				typeName = parser.getAttributeValue("", "typename");
				pid = parser.getAttributeValue("", "pid");
				remark = parser.getAttributeValue("", "remark");
			} else if (eventType == XmlPullParser.END_TAG
					&& "groupclassitem".equals(parser.getName())) {
				// typeId is passed both to the constructor and to setTypeId.
				GroupClass.Item item = new GroupClass.Item(typeId);
				item.setTypeId(typeId);
				item.setTypeName(typeName);
				item.setPid(pid);
				item.setRemark(remark);
				groupClass.addItem(item);
			} else if (eventType == XmlPullParser.END_TAG
					&& "querygroupclasses".equals(parser.getName()))
				done = true;
		}
		return groupClass;
	}

}
