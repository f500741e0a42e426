/*
 * Handles the outcome of a refund submission. The loading dialog is closed first. On success,
 * paging resets to page 1, the refreshing flag is cleared and the list reloads. On failure, the
 * returned warning is shown as a toast.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.R;
import com.talnetra.app.order.ExchangeResultCallback;
import com.talnetra.app.util.UUtil;

class RefundResultCallback implements ExchangeResultCallback {
	final FragmentRefundMoney fragment;
	RefundResultCallback(FragmentRefundMoney fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean success, String warning) {
		fragment.loadingDialog.dismiss();
		if (success) {
			fragment.loadingDialog
					.setTitleText(fragment.getString(R.string.repair_dialog_we_got_it));
			// Starting again from page 1 makes the reload replace the rows rather than append to
			// them.
			fragment.pageNo = 1;
			fragment.refreshing = false;
			fragment.loadData();
		} else {
			UUtil.showToast(fragment.getActivity(), warning);
		}
	}
}
