/*
 * Handles the server reply to a refund submission. On success it closes the loading dialog, logs a
 * TCAgent refund event with the barcode, order number and reason, and shows a success toast. It
 * then broadcasts refreshorderdetail, opens the return detail page using the returnId from the
 * JSON reply, and finishes the activity. On failure it closes the loading dialog, logs the same
 * event with the failure text added, and shows that text as a toast.
 */
package com.talnetra.app.activity.order;

import android.content.Intent;
import android.text.TextUtils;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.widget.CustomToast;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货提交回调
 */
class ApplyRefundSubmitCallback implements ResultCallback {
    final OrderApplyRefundMoneyAndGoodsAct activity;
    /**
     * The product barcode is fixed when the callback is built, while the order number and reason
     * are read from the activity when the reply arrives.
     */
    final String barcode;

    ApplyRefundSubmitCallback(OrderApplyRefundMoneyAndGoodsAct activity, String barcode) {
        this.activity = activity;
        this.barcode = barcode;
    }

    public void handleRefundSuccess(String result) {
        activity.dismissLoadingDialog();
        // The same analytics fields are sent on success and failure so the two events can be
        // compared.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("barcode", barcode);
        data.put("orderNo", activity.orderNumber);
        data.put("reason", activity.reasonValue);
        TCAgent.onEvent(activity, StatEvents.refund, "退款成功", data);
        CustomToast.makeToast(activity, "退单成功", CustomToast.TOAST_SUCCESS).show();

        // The broadcast tells the order detail screen to reload before this page closes.
        Intent intent = new Intent("refreshorderdetail");
        activity.sendBroadcast(intent);

        // If the response has no return id, the JSON error is only logged; the page still closes,
        // so the detail page never opens.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String returnId = jsonObject.getString("returnId");
            IntentNavigator.openReturnDetail(activity, returnId, activity.isRefundMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not the return detail page was opened.
        activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so the request must deliver the raw JSON text; any other
        // type throws ClassCastException here.
        handleRefundSuccess((String) result);
    }

    @Override
    public void onFailure(int httpCode, String errorMessage) {
        activity.dismissLoadingDialog();
        // Falls back to a default failure text when the server gives no message.
        String message = TextUtils.isEmpty(errorMessage) ? "退单失败" : errorMessage;
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("barcode", barcode);
        data.put("orderNo", activity.orderNumber);
        data.put("reason", activity.reasonValue);
        // failReason carries the same text the toast shows, including the default text when the
        // server sent none.
        data.put("failReason", message);
        TCAgent.onEvent(activity, StatEvents.refund, "退款失败", data);
        // The page stays open on failure so the user can retry.
        CustomToast.makeToast(activity, message, CustomToast.TOAST_FAIL).show();
    }
}
