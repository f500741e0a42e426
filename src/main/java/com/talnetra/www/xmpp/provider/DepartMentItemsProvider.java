/*
 * Parses a department query IQ into DepartMentItems. The query start tag supplies the version and
 * scope, and each item child becomes an Item keyed by its deptid. An item's attributes are
 * buffered at its start tag and turned into an Item at its end tag. Parsing stops at the query end
 * tag, leaving the parser there.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.DepartMentItems;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * @desc 获取部门
 */
public class DepartMentItemsProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
        DepartMentItems departMentItems = new DepartMentItems();
        // These buffer one item; they keep the previous item's values until the next item start
        // tag overwrites them.
        String deptId = "";
        String deptName = "";
        String deptPId = "";
        String noorder = "";
        String empcount = "";
        int eventType = parser.getEventType();
        while (true) {
            if (eventType == XmlPullParser.START_TAG
            		&& "item".equals(parser.getName())) {
                deptId = parser.getAttributeValue("", "deptid");
                deptName = parser.getAttributeValue("", "deptname");
                deptPId = parser.getAttributeValue("", "pid");
                noorder = parser.getAttributeValue("", "noorder");
                empcount = parser.getAttributeValue("", "empcount");
            } else if (eventType == XmlPullParser.END_TAG
            		&& "item".equals(parser.getName())) {
                DepartMentItems.Item item = new DepartMentItems.Item(deptId);
                item.setDeptName(deptName);
                item.setDeptPId(deptPId);
                item.setNoorder(noorder);
                item.setEmpcount(empcount);
                departMentItems.addItem(item);
            }else if (eventType == XmlPullParser.START_TAG
					&& "query".equals(parser.getName())){
				departMentItems.setVersion(parser.getAttributeValue("", "ver"));
				departMentItems.setScope(parser.getAttributeValue("", "scope"));
			}else if (eventType == XmlPullParser.END_TAG
					&& "query".equals(parser.getName())){
                break;
			}
            eventType = parser.next();
        }

        return departMentItems;
	}

}
