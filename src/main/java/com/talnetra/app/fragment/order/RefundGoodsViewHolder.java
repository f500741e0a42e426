package com.talnetra.app.fragment.order;

import com.talnetra.app.view.item.order.OrderListItemView;

/**
 * Per-row holder stored in the view tag, so recycled rows skip the view lookup.
 */
public class RefundGoodsViewHolder {
	final RefundGoodsAdapter adapter;	

	protected RefundGoodsViewHolder(RefundGoodsAdapter adapter) {
		this.adapter = adapter;
	}
	OrderListItemView itemView;
}
