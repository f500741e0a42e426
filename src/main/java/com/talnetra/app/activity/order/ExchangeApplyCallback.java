/*
 * Callback for the apply-exchange request started by ExchangeApplyClickListener; it reaches the
 * activity through that listener. On success it hides the loading dialog, broadcasts the order
 * detail refresh action, shows a success toast, stores any replaceCode from the JSON response and
 * relabels the apply button to the cancel-exchange text. On failure it shows the server message,
 * or a default.
 */
package com.talnetra.app.activity.order;

import android.content.Intent;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeApplyCallback implements ResultCallback<String> {
    final ExchangeApplyClickListener parent;
    ExchangeApplyCallback(ExchangeApplyClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onSuccess(String result) {
        parent.activity.dismissLoadingDialog();
        Intent intent = new Intent("refreshorderdetail");
        parent.activity.sendBroadcast(intent);
        CustomToast.makeText(parent.activity, "申请换货成功", CustomToast.TOAST_SUCCESS).show();
        try {
            // If the body is not valid JSON or has no replaceCode, replaceCode stays as it was
            // while the button text still changes. In that case a later click still applies again,
            // because ExchangeApplyClickListener branches on replaceCode and not on the label.
            JSONObject js = new JSONObject(result);
            if (js.has("replaceCode")) {
                parent.activity.replaceCode = js.getString("replaceCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parent.activity.applyButton.setText("取消换货");
    }
    @Override
    public void onFailure(int arg0, String arg1) {
        parent.activity.dismissLoadingDialog();
        if (UUtil.isEmptyOrNull(arg1)) {
            arg1 = "申请换货失败";
        }
        CustomToast.makeText(parent.activity, arg1, CustomToast.TOAST_FAIL).show();
    }
}
