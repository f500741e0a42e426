/*
 * Handles the result of the claim request. A failure goes to ErrorMessages.reportError. On success
 * the response body is ignored: right_num and part_num on the view's voucher each go up by one,
 * bindVoucher runs again, and a success dialog is shown.
 */
package com.talnetra.app.view.item.order;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;

class VoucherReceiveCallback implements ResultCallback {
	
	VoucherReceiveCallback(VoucherItemView voucherItemView) {
		voucherView = voucherItemView;
	}
	

	@Override
	public void onFailure(int code, String reason) {
		ErrorMessages.reportError(voucherView.getContext(), code, reason);
	}

	@Override
	public void onSuccess(Object t) {
		// The result must be a String, or this cast throws.
		onReceiveSuccess((String)t);
	}
    
	public void onReceiveSuccess(String jsonString) {
    	voucherView.voucher.right_num = String.valueOf(Integer.parseInt(voucherView.voucher.right_num) + 1); 
    	voucherView.voucher.part_num = String.valueOf(Integer.parseInt(voucherView.voucher.part_num) + 1); 
    	voucherView.bindVoucher(voucherView.voucher);
    	voucherView.showDialog("温馨提示", "领取成功");	
	}

	final VoucherItemView voucherView;
}
