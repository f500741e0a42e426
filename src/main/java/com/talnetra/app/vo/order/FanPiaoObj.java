/*
 * Holds fanPiaoQty and name as Strings with a list of OrderCouponUserFilter entries.
 */
package com.talnetra.app.vo.order;

import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;

import java.util.List;

public class FanPiaoObj {
	public String fanPiaoQty;
	public String name;
	
	public List<OrderCouponUserFilter> couponUserFilters ;
}
