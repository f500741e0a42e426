/*
 * Carries the answer to a group-membership application as an IQ that also acts as a packet
 * extension named applygroupmember in the group namespace. Callers fill six string fields through
 * setters. The fields cross Android parcels in a fixed order, and three of them (group id, member
 * id and accept flag) are written into a feedbackapply child element.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;

public class ApplyMessage extends IQ implements PacketExtension {
	
	
	private String appMemberId;
	private String groupId;
	private String accpt;
	private String employeename;
	private String verification;
	private String employeeid;

	/**
	 * Reads after the IQ base state, in the same order writeToParcel writes, so any field added or
	 * reordered must change in both methods.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		appMemberId = in.readString();
		groupId = in.readString();
		accpt = in.readString();
		employeename = in.readString();
		verification = in.readString();
		employeeid = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(appMemberId);
		dest.writeString(groupId);
		dest.writeString(accpt);
		dest.writeString(employeename);
		dest.writeString(verification);
		dest.writeString(employeeid);
	}

	@Override
	public String getElementName() {
		return "applygroupmember";
	}
	
	public void setAppMemberId(String appMemberId) {
		this.appMemberId = appMemberId;
	}

	public String getAppMemberId() {
		return appMemberId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}


	public String getGroupId() {
		return groupId;
	}
	
	public void setAccpt(String accpt) {
		this.accpt = accpt;
	}
	
	public String getAccpt(){
		return accpt;
	}
	
	public String getEmployeename() {
		return employeename;
	}

	public void setEmployeename(String employeename) {
		this.employeename = employeename;
	}

	public String getVerification() {
		return verification;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}
	
	public String getEmployeeid() {
		return employeeid;
	}

	public void setEmployeeid(String employeeid) {
		this.employeeid = employeeid;
	}

	@Override
	public String getNamespace() {
		return "http://im.fafacn.com/namespace/group";
	}

	@Override
	public String toXML() {
		return null;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		// The namespace is written out here rather than taken from getNamespace, so the two must
		// change together.
		buf.append("<feedbackapply ").append("xmlns='")
				.append("http://im.fafacn.com/namespace/group").append("' ");
		buf.append("groupid='").append(groupId);
		// The employeeid attribute takes appMemberId, not the employeeid field: group "7", member
		// "42" and accept "1" give <feedbackapply xmlns='...' groupid='7' employeeid='42'
		// accept='1'></feedbackapply>.
		buf.append("' employeeid='").append(appMemberId);
		buf.append("' accept='").append(accpt);
		buf.append("'>");
		buf.append("</feedbackapply>");
		return buf.toString();
	}
}
