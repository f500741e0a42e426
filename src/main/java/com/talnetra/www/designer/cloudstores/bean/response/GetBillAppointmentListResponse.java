/*
 * Carries the reply to an appointment-list query: the list of APP_BillAppointmentInfo entries plus
 * the organisation code, along with what BaseResponse holds. The getter hands back the stored list
 * reference itself, so a caller that changes it changes this response.
 */
package com.talnetra.www.designer.cloudstores.bean.response;

import com.talnetra.www.designer.cloudstores.bean.APP_BillAppointmentInfo;

import java.util.List;

/**
 * 获取预约列表返回信息
 */
public class GetBillAppointmentListResponse extends BaseResponse {
	private static final long serialVersionUID = 8555153851958705630L;
	/**
     * 预约单多条
     */
    private List<APP_BillAppointmentInfo> appointmentInfos;
    /**
     * 组织ID
     */
    private String orgCode;

    public List<APP_BillAppointmentInfo> getAppointmentInfos() {
        return appointmentInfos;
    }

    public void setAppointmentInfos(List<APP_BillAppointmentInfo> appointmentInfos) {
        this.appointmentInfos = appointmentInfos;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
