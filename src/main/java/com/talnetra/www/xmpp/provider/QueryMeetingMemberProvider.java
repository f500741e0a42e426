/*
 * Builds a QueryMeetingMemberIQ from a querymeetingmember reply. Starting at the current event,
 * each item start tag loads the join method, state, employee, meeting id and employee role into
 * locals. The matching end tag copies them into a new Item added to the IQ, and the
 * querymeetingmember end tag ends the loop.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.group.QueryMeetingMemberIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class QueryMeetingMemberProvider implements IQProvider
{
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception
	{
		QueryMeetingMemberIQ quitMeetingMember = new QueryMeetingMemberIQ();
		String addMemberMethod = "";
		String state           = "";
		String employee        = "";
		String meetingId       = "";
		String emprole         = "";
		
		int eventType = parser.getEventType();
		while (true) 
		{
			if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())){
				addMemberMethod        = parser.getAttributeValue("", "add_member_method");
				state                  = parser.getAttributeValue("", "state");
				// This reply carries the employee under the attribute name employee, unlike the
				// employeeid read by the presence parsers.
				employee               = parser.getAttributeValue("", "employee");
				meetingId              = parser.getAttributeValue("", "meetingid");
				emprole                = parser.getAttributeValue("", "emprole");
			}else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				QueryMeetingMemberIQ.Item item = new QueryMeetingMemberIQ.Item();
				
				item.setAddMemberMethod(addMemberMethod);
				item.setState(state);
				item.setEmployee(employee);
				item.setMeetingId(meetingId);
				item.setEmprole(emprole);
				
				// Because locals are reassigned at every item start tag, each Item reflects only
				// its own tag's attributes.
				quitMeetingMember.addItem(item);
			}else if (eventType == XmlPullParser.END_TAG && "querymeetingmember".equals(parser.getName())) {
				break;
			}
			eventType = parser.next();
		}
		return quitMeetingMember;
	}
}
