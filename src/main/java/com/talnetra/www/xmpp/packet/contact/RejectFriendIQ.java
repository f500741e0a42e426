/*
 * An IQ whose child element is an empty rejectfriend element in the employee namespace. The same
 * element name and namespace are reported for use as a packet extension.
 */
package com.talnetra.www.xmpp.packet.contact;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 
 * 发送给对方用户，拒绝对方对自己加好友的请求;
 * 属性没有
 */
public class RejectFriendIQ extends IQ implements PacketExtension {
	public static final String ELEMENT = "rejectfriend";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/employee";
	
	/**
	 * The output is fixed: <rejectfriend xmlns='…'/>, with no attributes taken from the instance.
	 */
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
        buf.append("<").append(ELEMENT).append(" ");
        buf.append("xmlns='").append(NAMESPACE).append("'");
        buf.append("/>");
        return buf.toString();
	}

	@Override
	public String getElementName() {
		return ELEMENT;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}
}
