/*
 * Carries the reply to a single-appointment query, split into a header (BillAppointmentInfo) and
 * its detail rows (BillAppointmentDetailInfo), along with what BaseResponse holds. Both fields
 * stay null until set, so readers should check them before use.
 */
package com.talnetra.www.designer.cloudstores.bean.response;

import com.talnetra.www.designer.cloudstores.bean.BillAppointmentDetailInfo;
import com.talnetra.www.designer.cloudstores.bean.BillAppointmentInfo;

import java.util.List;

/**
 * 获取预约返回信息
 */
public class GetBillAppointmentResponse extends BaseResponse {
	private static final long serialVersionUID = 8555153851958705630L;
	/**
     * 列表
     */
    private List<BillAppointmentDetailInfo> detailInfos;

    /**
     * 预约单头
     */
    private BillAppointmentInfo headInfo;

    public List<BillAppointmentDetailInfo> getDetailInfos() {
        return detailInfos;
    }

    public void setDetailInfos(List<BillAppointmentDetailInfo> detailInfos) {
        this.detailInfos = detailInfos;
    }

    public BillAppointmentInfo getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(BillAppointmentInfo headInfo) {
        this.headInfo = headInfo;
    }
}
