/*
 * An IQ whose child element is a requestfriend element in the employee namespace, carrying
 * auth_desc and groupname attributes. Both strings default to empty. They are also written to the
 * Parcel after the IQ's own data, in the same order they are read back.
 */
package com.talnetra.www.xmpp.packet.contact;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 添加好友;<br>
 * groupname 表示好友的分组名称
 * 
 */
public class RequestFriendIQ extends IQ implements PacketExtension {
	public static final String ELEMENT = "requestfriend";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/employee";
	
	private String authDesc = "";
	private String groupName = "";
	
	/**
	 * Both values are escaped before they go into single-quoted attributes. For example, an
	 * authDesc of "hi & bye" is emitted as auth_desc='hi &amp; bye'.
	 */
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
        buf.append("<").append(ELEMENT).append(" ");
        buf.append("xmlns='").append(NAMESPACE).append("' ");
        buf.append("auth_desc='").append(StringUtils.escapeForXML(authDesc)).append("' ");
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
	 * Reads the IQ's data, then authDesc, then groupName; this must mirror writeToParcel field for
	 * field.
	 */
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		authDesc  = in.readString();
		groupName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(authDesc);
		dest.writeString(groupName);
	}

	public String getAuthDesc() {
		return authDesc;
	}

	public void setAuthDesc(String authDesc) {
		this.authDesc = authDesc;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
