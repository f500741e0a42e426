/*
 * Confirm button of the apply dialog: it closes the dialog, shows a submitting message, and calls
 * submitApply on the fragment with the stored order id.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class SubmitApplyListener implements OnBtnClickL {

    final BaseFragmentOrder fragment;
    final GeneralDialog dialog;
    final String orderId;

    SubmitApplyListener(BaseFragmentOrder fragment, GeneralDialog dialog, String orderId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        // Loading is shown before the request starts, so it covers the whole wait for the result.
        fragment.showLoading("正在提交...");
        fragment.submitApply(orderId);
    }
}
