/*
 * Holder pairing an order row's OrderListItemView with the adapter that created it.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.view.item.order.OrderListItemView;

public class OrderItemHolder {
	final ReturnGoodsAdapter adapter;
	OrderListItemView itemView;

	protected OrderItemHolder(ReturnGoodsAdapter adapter) {
		this.adapter = adapter;
	}
}
