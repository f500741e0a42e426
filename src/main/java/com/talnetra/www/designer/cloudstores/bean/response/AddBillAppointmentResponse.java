/*
 * Carries the reply to creating a store appointment: along with what BaseResponse holds, it gives
 * the appointment's status and the organisation code, each set and read through plain accessors.
 */
package com.talnetra.www.designer.cloudstores.bean.response;

/**
 * 新增预约返回信息
 */
public class AddBillAppointmentResponse extends BaseResponse {
	private static final long serialVersionUID = 8555153851958705630L;
	/**
     * 门店预约单状态
     */
    private String appointmentStatus;
    /**
     * 组织ID
     */
    private String orgCode;

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
