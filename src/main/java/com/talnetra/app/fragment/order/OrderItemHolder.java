package com.talnetra.app.fragment.order;

import com.talnetra.app.view.item.order.OrderListItemView;

/**
 * Holder that keeps the adapter and its row view together.
 */
public class OrderItemHolder {
	final RefundGoodsAdapter2 adapter;
	OrderListItemView itemView;

	protected OrderItemHolder(RefundGoodsAdapter2 adapter) {
		this.adapter = adapter;
	}
}
