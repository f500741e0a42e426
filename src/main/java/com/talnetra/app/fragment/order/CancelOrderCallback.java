/*
 * Receives the result of a cancel-order request. The loading indicator is hidden in both cases;
 * success sends the fragment's refresh broadcast, and failure shows a warning toast.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.order.BoolCallback;
import com.talnetra.app.view.widget.CustomToast;

class CancelOrderCallback implements BoolCallback {

    final BaseFragmentOrder fragment;

    CancelOrderCallback(BaseFragmentOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.dismissLoading();
        if (success) {
            fragment.sendRefreshBroadcast();
        } else {
            CustomToast.makeText(fragment.getContext(), "取消失败", CustomToast.TOAST_WARNING).show();
        }
    }
}
