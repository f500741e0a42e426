/*
 * Turns the confirmation request's callbacks into one onResult call, with a success flag, the data
 * and an error text.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.order.ConfirmVo;

/**
 * Hands the answer of a delivery confirmation to a ConfirmCallback.
 */
class ConfirmCallbackAdapter implements ResultCallback {
    final ConfirmCallback confirmListener;

    ConfirmCallbackAdapter(ConfirmCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // Failure reports no data and passes the server's error text on.
        confirmListener.onResult(false, null, error);
    }

    @Override
    public void onSuccess(Object data) {
        // Success assumes the data is a ConfirmVo and reports an empty error text.
        confirmListener.onResult(true, (ConfirmVo) data, "");
    }
}
