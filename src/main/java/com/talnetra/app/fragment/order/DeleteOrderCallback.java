/*
 * Receives the result of a delete-order request: loading is hidden in either case, success sends
 * the fragment's refresh broadcast, and failure shows a delete-failed warning toast.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.order.RefreshCallback;
import com.talnetra.app.view.widget.CustomToast;

class DeleteOrderCallback implements RefreshCallback {

    final BaseFragmentOrder fragment;

    DeleteOrderCallback(BaseFragmentOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.dismissLoading();
        if(success){
            fragment.sendRefreshBroadcast();
        }else{
            CustomToast.makeText(fragment.getContext(), "删除失败", CustomToast.TOAST_WARNING).show();
        }
    }
}
