/*
 * An IQ whose only payload is an attribute-free deletefriend element in the employee namespace.
 * getElementName and getNamespace report that same name and namespace, so the class can also act
 * as a packet extension.
 */
package com.talnetra.www.xmpp.packet.contact;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 发送给被删除的用户，即将该用户的id，放到to中，再加上该元素，则被删除的用户的好友缓存里会删除自己;
 * 发送给自己的其他端，同步删除好友消息;
 * 属性没有
 *
 */
public class DeleteFriendIQ extends IQ implements PacketExtension {
	public static final String ELEMENT = "deletefriend";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/employee";
	
	/**
	 * Always produces exactly <deletefriend xmlns='…'/>, with no per-instance content.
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
