/*
 * Reads a queryemployeerole reply into a QueryUserRoleIQ. Each employeeroleitem element's
 * employeeid and roleid attributes become one Item, and parsing stops at the queryemployeerole end
 * tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.QueryUserRoleIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class QueryUserRoleProvider implements IQProvider
{
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception
	{
		QueryUserRoleIQ mQueryUserRoleIQ = new QueryUserRoleIQ();
		String memberId = "";
		String roleId = "";
		int eventType = parser.getEventType();
		while (true) 
		{
			// Checks run on the current event before next(), so a loop that starts on an
			// employeeroleitem start tag still records it.
			if (eventType == XmlPullParser.START_TAG && "employeeroleitem".equals(parser.getName()))
			{
				memberId = parser.getAttributeValue("", "employeeid");
				roleId = parser.getAttributeValue("", "roleid");
			}
			else if (eventType == XmlPullParser.END_TAG && "employeeroleitem".equals(parser.getName())) 
			{
				QueryUserRoleIQ.Item item = new QueryUserRoleIQ.Item();
				item.setMemberId(memberId);
				item.setRoleId(roleId);
				mQueryUserRoleIQ.addItem(item);
			}
			else if (eventType == XmlPullParser.END_TAG && "queryemployeerole".equals(parser.getName())) 
			{
				break;
			}
			eventType = parser.next();
		}
		return mQueryUserRoleIQ;
	}

}
