/*
 * Handles the result of a confirm-receipt request. Loading is always hidden first. On success the
 * order lists are refreshed, the user sees a growth dialog or a success toast, and an analytics
 * event is logged with the order id. On failure a warning toast shows the server's message or a
 * default text.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.order.ConfirmCallback;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.order.ConfirmVo;
import com.tendcloud.tenddata.TCAgent;

class ConfirmReceiptCallback implements ConfirmCallback {

    final BaseFragmentOrder fragment;
    final String orderId;

    ConfirmReceiptCallback(BaseFragmentOrder fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onResult(boolean success, ConfirmVo vo, String errorMessage) {
        fragment.dismissLoading();
        if(success){
            fragment.sendRefreshBroadcast();
            // A non-null growth block replaces the plain success toast with a dialog built from
            // its title and content.
            if(vo.growth != null){
                String title = vo.growth.title;
                String content = vo.growth.content;
                fragment.showPayResultDialog(title, content);
            }else{
                CustomToast.makeText(fragment.getContext(), "确认收货成功", CustomToast.TOAST_SUCCESS).show();
            }
            // The TCAgent analytics event is sent only on success, with the order id as its label.
            TCAgent.onEvent(fragment.getContext(), StatEvents.confirmReceipt, orderId);
        }else{
            // An empty or null error message falls back to the default failure text, so the toast
            // is never blank.
            String message = UUtil.isEmptyOrNull(errorMessage) ? "确认收货失败" : errorMessage;
            CustomToast.makeText(fragment.getContext(), message, CustomToast.TOAST_WARNING).show();
        }
    }
}
