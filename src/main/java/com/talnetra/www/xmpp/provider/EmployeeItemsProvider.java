/*
 * Parses an employee query IQ into EmployeeItems. The query start tag gives the version, and each
 * item child becomes an Item keyed by its deptid, with employee id, name and login name set.
 * Attributes are buffered at an item's start tag and committed at its end tag, and the loop ends
 * at the query end tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.EmployeeItems;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * @desc getEmployeeItems
 */

public class EmployeeItemsProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
        // This variable holds the EmployeeItems result that is returned.
        EmployeeItems departMentItems = new EmployeeItems();
        String deptId = "";
        String employeeId = "";
        String loginName = "";
        String employeeName = "";
        int eventType = parser.getEventType();
        while (true) {
            if (eventType == XmlPullParser.START_TAG
            		&& "item".equals(parser.getName())) {
                deptId = parser.getAttributeValue("", "deptid");
                employeeId = parser.getAttributeValue("", "employeeid");
                loginName = parser.getAttributeValue("", "loginname");
                employeeName = parser.getAttributeValue("", "employeename");
            } else if (eventType == XmlPullParser.END_TAG
            		&& "item".equals(parser.getName())) {
                // The Item constructor receives deptid, not the employee id; the employee id is
                // set separately below.
                EmployeeItems.Item item = new EmployeeItems.Item(deptId);
                item.setEmployeeId(employeeId);
                item.setEmployeeName(employeeName);
                item.setLoginName(loginName);
                departMentItems.addItem(item);
            }else if (eventType == XmlPullParser.START_TAG
					&& "query".equals(parser.getName())){
				departMentItems.setVersion(parser.getAttributeValue("", "ver"));
			}else if (eventType == XmlPullParser.END_TAG
					&& "query".equals(parser.getName())){
                break;
			}
            eventType = parser.next();
        }

        return departMentItems;
	}

}
