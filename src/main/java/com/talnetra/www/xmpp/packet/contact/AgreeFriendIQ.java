/*
 * An IQ whose child element is an agreefriend element in the employee namespace, carrying only a
 * groupname attribute. The group name also goes through the Parcel, after the IQ's own data.
 */
package com.talnetra.www.xmpp.packet.contact;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 发送给对方用户，同意对方对自己加好友的请求;
 * 发送给自己的其他端，同步添加好友消息
 * 属性：groupname 表示该好友的分组名称
 *
 */
public class AgreeFriendIQ extends IQ implements PacketExtension {
	public static final String ELEMENT = "agreefriend";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/employee";
	
	private String groupName = "";
	
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
        buf.append("<").append(ELEMENT).append(" ");
        buf.append("xmlns='").append(NAMESPACE).append("' ");
        // The group name is escaped so that quotes or ampersands in it cannot break the
        // single-quoted attribute.
        buf.append("groupname='").append(StringUtils.escapeForXML(groupName)).append("'/>");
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
	
	/**
	 * Must read in the same order writeToParcel writes: IQ data first, then the group name.
	 */
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		groupName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupName);
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
