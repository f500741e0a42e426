/*
 * Holds the reply to a commit. CloudFittingFactory fills it with Gson from the whole reply JSON,
 * so each field takes the top-level key with its name, and keys that are missing leave
 * appointmentID at 0 and the strings null.
 */
package com.talnetra.www.designer.cloudstores.bean.response;

/**
 * 提交试衣间预约单的应答：新预约单的编号和所属门店。
 */
public class CommitAppointmentResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	/**
	 * This id is what later add requests need on each detail line.
	 */
	private int appointmentID;
	private String appointmentNo;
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
