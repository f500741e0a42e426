/*
 * Builds a self-closing feedbackapply element in the group namespace that answers a group
 * membership application. It carries the group id, employee id and accept value, and those three
 * strings cross parcels after the IQ base state.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

/*
 *群成员申请反馈
 */
public class FeedBackApplyIQ extends IQ{
	
	public static final String ELEMENT = "feedbackapply";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";
	
	private String groupid;
	private String employeeid;
	private String accept;

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		groupid = in.readString();
		employeeid = in.readString();
		accept = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupid);
		dest.writeString(employeeid);
		dest.writeString(accept);
	}
	
	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getEmployeeid() {
		return employeeid;
	}

	public void setEmployeeid(String employeeid) {
		this.employeeid = employeeid;
	}

	public String getAccept() {
		return accept;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	@Override
	public String getChildElementXML() {
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("<%s xmlns='%s' ", ELEMENT, NAMESPACE));
		// String.format turns a null field into the text null; group "7", employee "42" and accept
		// "1" give <feedbackapply xmlns='...' groupid='7' employeeid='42' accept='1' />.
		sb.append(String.format("groupid='%s' employeeid='%s' accept='%s' />", groupid, employeeid, accept));
		return sb.toString();
	}

}
