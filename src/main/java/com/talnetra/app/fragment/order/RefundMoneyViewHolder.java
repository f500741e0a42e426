/*
 * Holds the item view of one refund row along with the adapter that made it. RefundMoneyAdapter
 * creates one for each new row and sets itemView.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.view.item.order.OrderListItemView;

/**
 * Per-row holder stored in the view tag, so recycled rows skip the view lookup.
 */
public class RefundMoneyViewHolder {
	final RefundMoneyAdapter adapter;	

	protected RefundMoneyViewHolder(RefundMoneyAdapter adapter) {
		this.adapter = adapter;
	}
	OrderListItemView itemView;
}
