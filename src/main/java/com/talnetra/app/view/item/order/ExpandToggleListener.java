/*
 * Switches the extra product rows of an OrderListItemView between shown and collapsed. It reads
 * the order's isExspand flag to pick the label, icon and visibility before it flips the flag, so
 * each click ends in the state that bindProductList would draw for the new flag value.
 */
package com.talnetra.app.view.item.order;

import android.view.View;

import com.talnetra.app.R;

class ExpandToggleListener implements View.OnClickListener {
	
	ExpandToggleListener(OrderListItemView orderListItemView) {
		orderView = orderListItemView;
	}
    
	@Override
	public void onClick(View v) {
			// Example: with five details and the list expanded, the label becomes 显示其余3款 and the
			// extra rows are hidden.
			orderView.expandText.setText(orderView.orderVo.isExspand ? String.format("显示其余%s款", orderView.orderVo.getOrderDetailList().size() - 2) : "收起");
			orderView.expandIcon.setImageResource(orderView.orderVo.isExspand ? R.drawable.icon_orderlist_detail_expand : R.drawable.icon_orderlist_detail_collapse);
			orderView.extraItemsLayout.setVisibility(orderView.orderVo.isExspand ? View.GONE : View.VISIBLE);
			orderView.orderVo.isExspand = !orderView.orderVo.isExspand;
	}

	final OrderListItemView orderView;
}
