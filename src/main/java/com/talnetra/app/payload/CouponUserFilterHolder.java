/*
 * Wraps one order coupon user filter in a public field so it travels as a single object.
 */
package com.talnetra.app.payload;

import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;

public class CouponUserFilterHolder {
	public OrderCouponUserFilter filter;

	public CouponUserFilterHolder(OrderCouponUserFilter filter) {
		this.filter = filter;
	}
}
