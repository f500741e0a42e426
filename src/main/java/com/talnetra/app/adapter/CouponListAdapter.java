/*
 * Shows coupons from the inherited list in CouponUserItem rows, recycled through an
 * OrderItemHolder kept in the tag. Each non-null item is delivered to its row together with the
 * adapter's status string and the shared callBackHandler.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.order.CouponUserItem;

public class CouponListAdapter extends BaseListAdapter {

	private String status;
	public CouponListAdapter(Context context, String status) {
		super(context);
		this.status = status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemHolder holder = null;
		if(convertView == null) {
			holder = new OrderItemHolder();
			convertView = new CouponUserItem(context, null);
			holder.orderView = (CouponUserItem) convertView;
			convertView.setTag(holder);
		} else {
			holder = (OrderItemHolder) convertView.getTag();
		}
		Object object = getItem(position);
		if(object != null) {
			// The status string goes to setUserId; a change made through setStatus shows only when
			// rows are next bound.
			holder.orderView.setUserId(status);
			holder.orderView.deliver(object);
			holder.orderView.bindHandler(callBackHandler);
		}
		return convertView;
	}
	
}
