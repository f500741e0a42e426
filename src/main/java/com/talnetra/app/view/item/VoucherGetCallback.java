/*
 * Handles the outcome of a voucher receive request. On success it adds one to the owner's
 * right_num and part_num and re-renders the button through updateVoucher. On failure it shows the
 * returned message as a warning toast.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

class VoucherGetCallback implements ResultCallback {
	
	final VoucherItemView owner;
	 
	VoucherGetCallback(VoucherItemView v) {
		this.owner = v;
	}
	
	public void handleReceived(String rev) {
		
		// 增加已发布量, 更新显示

		int rightNum = Integer.parseInt(owner.voucher.right_num);
		// Both counts are kept as strings, so each is parsed, incremented and written back; a
		// non-numeric value throws NumberFormatException.
		rightNum += 1;
		owner.voucher.right_num = String.valueOf(rightNum);
		int partnum = Integer.parseInt(owner.voucher.part_num);
		partnum += 1;
		owner.voucher.part_num = String.valueOf(partnum);
		owner.updateVoucher(owner.voucher);
	}

	@Override
	public void onFailure(int code, String message) {
		CustomToast.makeText(owner.getContext(), message, CustomToast.TOAST_WARNING).show();
	}

	@Override
	public void onSuccess(Object result) {
		// The result must be a String for this cast, though handleReceived never reads its
		// content.
		handleReceived((String)result);
	}
}
