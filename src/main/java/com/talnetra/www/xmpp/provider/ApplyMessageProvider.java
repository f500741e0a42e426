/*
 * Builds an ApplyMessage from the attributes of the extension element the parser is on when
 * called. It reads no child elements or text and never advances the parser.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.ApplyMessage;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class ApplyMessageProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
        ApplyMessage applyMessage = new ApplyMessage();
        boolean done = false;
         // The value -1 marks that no event has been read yet. The first pass sets done, so
         // parser.next() is never reached and the loop body runs exactly once.
         int eventType = -1;
        while (!done) {
            // 首次进入时解析器位于扩展元素的起始标签上，直接读取其属性
            if (eventType == -1) {
	            String appMemberId = parser.getAttributeValue("", "employeeid");
	            String groupId = parser.getAttributeValue("", "groupid");
	            applyMessage.setAppMemberId(appMemberId);
	            applyMessage.setGroupId(groupId);
	            applyMessage.setAccpt(parser.getAttributeValue("", "accept"));
	            applyMessage.setEmployeename(parser.getAttributeValue("", "employeename"));
	            applyMessage.setVerification(parser.getAttributeValue("", "verification"));
	            // The employeeid attribute is read a second time here, so the app member id and
	            // the employee id always hold the same value.
	            applyMessage.setEmployeeid(parser.getAttributeValue("", "employeeid"));
                done = true;
            }
            
            if (!done)
                eventType = parser.next();

        }

        return applyMessage;
	}

}
