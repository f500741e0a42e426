/*
 * Keeps a coupon row's view in its tag so CouponListAdapter can rebind it.
 */
package com.talnetra.app.adapter;

import com.talnetra.app.view.item.order.CouponUserItem;

class OrderItemHolder {
	CouponUserItem orderView;
}
