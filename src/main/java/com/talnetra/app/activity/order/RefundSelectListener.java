/*
 * Handles a tap on one row of the refund choice dialog. It closes the dialog, then asks the order
 * details activity to confirm cancelling the refund whose id the tapped row holds.
 */
package com.talnetra.app.activity.order;

import android.app.AlertDialog;

import com.talnetra.app.adapter.child.OnPositionClickListener;
import com.talnetra.app.adapter.child.RefundAdapter;
import com.talnetra.app.vo.order.RefundAppInfoVo;

class RefundSelectListener implements OnPositionClickListener {
	final OrderDetailsActivity activity;
	final AlertDialog dialog;
	final RefundAdapter adapter;

	RefundSelectListener(OrderDetailsActivity activity, AlertDialog dialog, RefundAdapter adapter) {
		this.activity = activity;
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onPositionClick(int position) {
		dialog.dismiss();
		// The adapter item at the clicked position must be a RefundAppInfoVo, or this cast throws.
		RefundAppInfoVo info = (RefundAppInfoVo) adapter.getItem(position);
		activity.confirmCancelRefund(info.getId());
	}
}
