/*
 * Reads an employapply extension into an EmployApply. The department, number, email, employee id,
 * name and login name come from the attributes of the employapply start tag. Other start tags are
 * ignored, and the method returns at the matching end tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.EmployApply;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class EmployApplyProvider implements PacketExtensionProvider{

	@Override
	public PacketExtension parseExtension(org.xmlpull.v1.XmlPullParser parser)
			throws Exception {
		EmployApply result = new EmployApply();
		int event = parser.getEventType();
		while(true){ 
			switch (event) {
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if("employapply".equals(tag)){
					result.setDeptId(parser.getAttributeValue("", "deptid"));
					result.setEno(parser.getAttributeValue("", "eno"));
					result.setEmail(parser.getAttributeValue("", "email"));
					result.setEmployeeId(parser.getAttributeValue("", "employeeid"));
					result.setEmployeeName(parser.getAttributeValue("", "employeename"));
					result.setLoginName(parser.getAttributeValue("", "loginname"));
				}
				// This break leaves only the switch; the loop continues to the end-tag check
				// below.
				break;
			}
			// 如果判断结束
			if (event == XmlPullParser.END_TAG
					&& "employapply".equals(parser.getName())){
				return result;
			}
			event = parser.next();
		}
	}
		

}
