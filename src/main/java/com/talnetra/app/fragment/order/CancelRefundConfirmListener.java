/*
 * Confirm button of the cancel-refund dialog: it closes the dialog, shows the refund fragment's
 * loading dialog with a cancelling title, and submits the cancel for the stored refund entry.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

class CancelRefundConfirmListener implements OnBtnClickL {

    final FragmentRefundGoods fragment;
    final GeneralDialog dialog;
    final RefundGoodsDetailInfoVo refundInfo;

    CancelRefundConfirmListener(FragmentRefundGoods fragment, GeneralDialog dialog, RefundGoodsDetailInfoVo refundInfo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.refundInfo = refundInfo;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        // This is the same loadingDialog that RefundActionCallback and RefundGoodsListCallback
        // dismiss. The title is set before show, so the dialog opens already showing the
        // cancelling text.
        fragment.loadingDialog.setTitleText("正在取消...");
        fragment.loadingDialog.show();
        fragment.submitCancelGoods(refundInfo);
    }
}
