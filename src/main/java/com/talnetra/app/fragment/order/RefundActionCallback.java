/*
 * Handles the result of a refund action. The loading dialog is closed either way; success reloads
 * the refund list from page 1, and failure shows the returned message in a centered toast.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.R;
import com.talnetra.app.order.ExchangeResultCallback;
import com.talnetra.app.util.UUtil;

class RefundActionCallback implements ExchangeResultCallback {

    final FragmentRefundGoods fragment;

    RefundActionCallback(FragmentRefundGoods fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, String msg) {
        fragment.loadingDialog.dismiss();
        if(success){
            // The title is changed after dismissal, so it only appears the next time the loading
            // dialog is shown.
            fragment.loadingDialog.setTitleText(fragment.getString(R.string.confirm_success));
            // Paging is reset to 1 and refreshing cleared before loadData, so the list reloads
            // from the first page.
            fragment.pageNo = 1;
            fragment.refreshing = false;
            fragment.loadData();
        }else{
            UUtil.showCenterToast(fragment.getActivity(), msg);
        }
    }
}
