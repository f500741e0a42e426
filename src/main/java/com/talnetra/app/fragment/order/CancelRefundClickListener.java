/*
 * Handles the confirm button of a cancel-refund dialog. It closes that dialog, shows the
 * fragment's loading dialog with a cancelling title, and then asks the fragment to submit the
 * cancellation for the refund record it holds.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

class CancelRefundClickListener implements OnBtnClickL {
	final GeneralDialog dialog;
	final RefundGoodsDetailInfoVo refundInfo;
	final FragmentRefundMoney fragment;

	CancelRefundClickListener(FragmentRefundMoney fragment,
			GeneralDialog dialog, RefundGoodsDetailInfoVo refund) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.refundInfo = refund;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();
		fragment.loadingDialog.setTitleText("正在取消...");
		fragment.loadingDialog.show();
		fragment.submitCancelMoney(refundInfo);
	}
}
