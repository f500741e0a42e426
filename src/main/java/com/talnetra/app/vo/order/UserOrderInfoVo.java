/*
 * Collects what is needed to place an order as public fields with no behaviour: parameter filters,
 * usable coupons, fee checks, points, receivers and excluded coupon barcodes. Callers must allow
 * any of them to be null.
 */
package com.talnetra.app.vo.order;

import com.talnetra.app.vo.FeeCheckVo;
import com.talnetra.app.vo.ReceiverFilter;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;

import java.util.List;

/**
 * 用户下单信息VO
 */
public class UserOrderInfoVo {
	public List<BsParamFilter> BSParamFilter;
	
	/**
	 * 可使用下单券列表
	 */
	public List<OrderCouponUserFilter> CanUseVochersList;
	
	public List<FeeCheckVo> FeeCheck;
	
	public String Integral;
	
	/**
	 * 收货人信息列表
	 */
	public List<ReceiverFilter> ReceiverFilter;

	/**
	 * 不可使用优惠券条码列表
	 */
	public List<String> unVoucherBarcodeList;
}
