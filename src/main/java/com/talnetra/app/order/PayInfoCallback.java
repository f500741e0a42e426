/*
 * Turns the create-payment response into a PayModelVo for the caller. When isSuccess is "true" or
 * "1", the whole JSON is parsed with Gson; otherwise the callback receives null.
 */
package com.talnetra.app.order;

import com.google.gson.Gson;
import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.vo.order.PayModelVo;

import org.json.JSONObject;

class PayInfoCallback implements JsonResultListener<PayModelVo> {
    final WeChatPayManager manager;
    final PayModelCallback callback;

    PayInfoCallback(WeChatPayManager wxManager, PayModelCallback listener) {
        this.manager = wxManager;
        this.callback = listener;
    }

    /**
     * Network errors are reported to the callback as a failure, passing null.
     */
    @Override
    public void onError(int i, String s) {
        this.callback.onPayInfoLoaded(null);
    }

    @Override
    public void onData(JSONObject data) {
        // optString returns an empty string when the key is missing, so a missing flag counts as
        // failure instead of throwing.
        String isSuccess = data.optString("isSuccess");

        if (isSuccess.equals("true") || isSuccess.equals("1")) {
            PayModelVo payModel = new Gson().fromJson(data.toString(), PayModelVo.class);

            callback.onPayInfoLoaded(payModel);
        } else {
            this.callback.onPayInfoLoaded(null);
        }
    }
}
