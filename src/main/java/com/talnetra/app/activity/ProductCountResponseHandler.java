/*
 * Handles the JSON reply of a count request for UpLoadProductActivity, and each path dismisses the
 * request dialog. The correspond row is shown, with a count label and click handler, only when the
 * server reports success and a total above zero. Both loopj onFailure overloads hide that row. Any
 * exception while reading the reply also hides it.
 */
package com.talnetra.app.activity;

import org.apache.http.Header;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.util.LogUtils;

import org.json.JSONObject;

class ProductCountResponseHandler extends JsonHttpResponseHandler {

    final UpLoadProductActivity activity;

    ProductCountResponseHandler(UpLoadProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        LogUtils.error("****fail data*****: " + s);
        activity.requestDialog.dismiss();
        activity.correspondLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        LogUtils.error("****fail data*****: " + throwable.getMessage());
        activity.requestDialog.dismiss();
        activity.correspondLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jSONObject) {
        try {
            // optString returns an empty string when the key is missing, so the success check
            // fails and the row is hidden.
            String isSuccess = jSONObject.optString("isSuccess");
            activity.requestDialog.dismiss();
            // Success may arrive as the text "true" or "1". For example,
            // {"isSuccess":"1","total":3} sets the label to a count of 3 and shows the row.
            if (isSuccess.equals("true") || isSuccess.equals("1")) {
                int total = Integer.valueOf(jSONObject.optInt("total"));
                activity.correspondText.setText(String.format("对应单品共%d件", total));
                if (total > 0) {
                    activity.correspondLayout.setVisibility(View.VISIBLE);
                    // The activity itself handles taps on the row. The else branch below clears
                    // that listener when the total is zero or less.
                    activity.correspondLayout.setOnClickListener(activity);
                } else {
                    activity.correspondLayout.setOnClickListener(null);
                    activity.correspondLayout.setVisibility(View.GONE);
                }
            } else {
                activity.correspondLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            activity.requestDialog.dismiss();
            e.printStackTrace();
            LogUtils.error("****fail data*****: " + e.getMessage());
            activity.correspondLayout.setVisibility(View.GONE);
        }
    }
}
