/*
 * Adapter for the list of FragmentRefundMoney. Every getView call with a non-null item sets the
 * position, then the item, then the fragment handler on the row, so a recycled row always carries
 * the position of its current item.
 */
package com.talnetra.app.fragment.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.child.BaseItemAdapter;
import com.talnetra.app.view.item.order.RefundDetailBaseView;

/**
 * Rows are RefundDetailBaseView instances reused through the view tag. Each bound row gets the
 * fragment handler so its actions reach the fragment.
 */
public class RefundMoneyAdapter extends BaseItemAdapter {
	final FragmentRefundMoney fragment;

	public RefundMoneyAdapter(FragmentRefundMoney fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		View view = reuseView;
		RefundMoneyViewHolder holder = null;
		if (view == null) {
			// The holder keeps a reference to this adapter.
			holder = new RefundMoneyViewHolder(this);
			view = new RefundDetailBaseView(context, null);
			// A RefundDetailBaseView goes into the holder's OrderListItemView field, so it must be
			// a subtype of OrderListItemView.
			holder.itemView = (RefundDetailBaseView) view;
			view.setTag(holder);
		} else {
			// Assumes every recycled view was built here and carries a RefundMoneyViewHolder tag.
			holder = (RefundMoneyViewHolder) view.getTag();
		}

		Object item = getItem(position);
		// Null items are skipped, so a recycled row keeps its previous content.
		if (item != null) {
			holder.itemView.setItemPosition(position);
			holder.itemView.deliver(item);
			// getHandler is read on every bind, so each row gets the handler the fragment holds at
			// that moment.
			holder.itemView.bindHandler(fragment.getHandler());
		}

		return view;
	}
}
