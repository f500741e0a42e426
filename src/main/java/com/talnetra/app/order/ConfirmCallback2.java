/*
 * Adapts a raw ResultCallback to ConfirmCallback. On success the result is cast to ConfirmVo and
 * reported as (true, vo, ""); on failure it reports (false, null, message), and the status code is
 * dropped.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.order.ConfirmVo;

final class ConfirmCallback2 implements ResultCallback {
    final ConfirmCallback callback;

    ConfirmCallback2(ConfirmCallback callback) {
        this.callback = callback;
    }

    public void handleConfirm(ConfirmVo result) {
        callback.onResult(true, result, "");
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        callback.onResult(false, null, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        handleConfirm((ConfirmVo) result);
    }
}
