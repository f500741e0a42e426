/*
 * Reports the outcome of sending a chat message, using the handler's activity for toasts and error
 * reports.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class ChatSendCallback implements ResultCallback {
    final ChatSendHandler handler;

    ChatSendCallback(ChatSendHandler handler){
        this.handler = handler;
    }

    public void handleSendResult(String result) {
        // Only the exact string "1" counts as sent. Any other value, including null, shows the
        // failure toast.
        if ("1".equals(result)) {
            UUtil.showToast(handler.activity, "发送成功");
        } else {
            UUtil.showToast(handler.activity, "发送失败");
        }
    }

    @Override
    public void onFailure(int errorno, String strMsg) {
        ErrorMessages.reportError(handler.activity, errorno, strMsg);
    }

    @Override
    public void onSuccess(Object object) {
        handleSendResult((String) object);
    }
}
