/*
 * Receives whether the payment screen could be opened: loading is hidden either way, and only a
 * failure shows a centered toast.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.order.CloseCallback;
import com.talnetra.app.util.UUtil;

class PayUiCallback implements CloseCallback {

    final BaseFragmentOrder fragment;

    PayUiCallback(BaseFragmentOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.dismissLoading();
        if (!success) {
            UUtil.showCenterToast(fragment.getActivity(), "开启支付界面失败");
        }
    }
}
