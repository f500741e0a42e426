/*
 * Holds the appointment the current user is filling: its numeric id, text number, fitting name,
 * store org code and owner, with getters and setters only. CommitAppointmentResponse has these
 * same fields except fittingName, so a commit reply can be copied into one of these field by
 * field.
 */
package com.talnetra.www.designer.cloudstores.bean;

import java.io.Serializable;

/**
 * 当前用户在云店的预约单（试衣间），加入试衣间的商品记在它下面。
 */
public class AppointmentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Reads 0 until an appointment has been set.
	 */
	private int appointmentID;
	private String appointmentNo;
	private String fittingName;
	private String orgCode;
	private String userId;

	public int getAppointmentID() {
		return appointmentID;
	}

	public void setAppointmentID(int appointmentID) {
		this.appointmentID = appointmentID;
	}

	public String getAppointmentNo() {
		return appointmentNo;
	}

	public void setAppointmentNo(String appointmentNo) {
		this.appointmentNo = appointmentNo;
	}

	public String getFittingName() {
		return fittingName;
	}

	public void setFittingName(String fittingName) {
		this.fittingName = fittingName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
