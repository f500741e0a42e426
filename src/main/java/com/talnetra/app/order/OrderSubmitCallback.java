/*
 * Maps the create-order response onto PriceCallback.onResult(success, text, message, number). The
 * second and fourth arguments change meaning with the outcome. On success they carry the orderId
 * and waitingPayAmount. On a reported failure they carry the comma-joined illegal gift barcodes
 * and the status code. Otherwise they are an empty string and 0.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.OrderInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the create-order response into one PriceCallback result.
 */
final class OrderSubmitCallback implements JsonResultListener<OrderInfoVo> {
    final PriceCallback callback;

    OrderSubmitCallback(PriceCallback result) {
        callback = result;
    }

    @Override
    public void onError(int httpStatus, String data) {
        // HTTP errors give no message: just false, empty strings and 0.
        this.callback.onResult(false, "", "", 0d);
    }

    @Override
    public void onData(JSONObject data) {
        if (data.has("isSuccess")) {
            String isSuccess = data.optString("isSuccess");
            // Read as a string, so both "true" and "1" count as success and anything else is
            // failure. With org.json, a missing waitingPayAmount makes optDouble return NaN.
            if (isSuccess.equals("true") || isSuccess.equals("1")) {
                this.callback.onResult(true, data.optString("orderId"), data.optString("message"), data.optDouble
                        ("waitingPayAmount"));
            } else {
                String giftBarcodeAllLegal = "";
                int status = -1;
                // code wins over status. optInt gives 0 when the key it reads is missing or not a
                // number, which replaces the -1 default.
                if (data.has("code")) {
                    status = data.optInt("code");
                } else {
                    status = data.optInt("status");
                }
                JSONArray jsonArray;
                if (data.has("illegalGiftBarcodeList")) {
                    jsonArray = data.optJSONArray("illegalGiftBarcodeList");
                    List<String> illegalGiftBarcodeList = new ArrayList<String>();
                    // An element that getString rejects is logged and left out, so the joined text
                    // lists only the barcodes that were read.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            illegalGiftBarcodeList.add(jsonArray.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    giftBarcodeAllLegal = UUtil.joinWithComma(illegalGiftBarcodeList);
                }
                this.callback.onResult(false, giftBarcodeAllLegal, data.optString("message"), status);
            }
        } else {
            // Without isSuccess, status is read only if a data key exists. A missing or
            // non-integer status throws, is logged and falls to the general failure below.
            if (data.has("data")) {
                int status = -1;
                try {
                    status = data.getInt("status");
                    // Status -103 reports its code as the message instead of the general failure
                    // below, so the callback runs once.
                    if (status == -103) {
                        this.callback.onResult(false, "", String.valueOf(status), 0d);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.callback.onResult(false, "", data.optString("message"), 0d);
        }
    }
}
