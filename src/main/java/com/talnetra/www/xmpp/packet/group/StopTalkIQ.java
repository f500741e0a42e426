/*
 * Asks that one member of a meeting lose the right to speak, sending the meeting id and the member
 * as attributes of a stoptalk element. This is the same element name and namespace that
 * StopTalkPresence uses.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

/**
 * 取消会议成员的发言权限IQ
 */
public class StopTalkIQ extends IQ {

	public static final String ELEMENT = "stoptalk";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

	// 参加会议的ID
	private String groupId;
	// 要取消发言权限的成员地址
	private String member;

	/**
	 * 获取会议的ID
	 * @return
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * 设置会议ID
	 * @param groupId
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * 获取取消发言权限的成员地址
	 * @return
	 */
	public String getMember() {
		return member;
	}

	/**
	 * 设置取消发言权限的成员地址
	 * @param member
	 */
	public void setMember(String member) {
		this.member = member;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base IQ state goes first, then groupId and member. readFromParcel reads them back in
		// this same order.
		super.writeToParcel(dest, flags);
		dest.writeString(this.groupId);
		dest.writeString(this.member);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		this.groupId = in.readString();
		this.member = in.readString();
	}

	@Override
	public String getChildElementXML() {
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("<%s xmlns='%s' ", StopTalkIQ.ELEMENT,StopTalkIQ.NAMESPACE));
		sb.append(String.format("groupid='%s' member='%s'  />", groupId,member));
		return sb.toString();
	}
}
