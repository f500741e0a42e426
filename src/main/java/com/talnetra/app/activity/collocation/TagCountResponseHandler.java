/*
 * Handles the count of products that match a tag and shows or hides the activity's query row. The
 * activity is held through a WeakReference so a pending request does not keep it alive, and every
 * callback checks that it still exists before touching views. Any failure or non-success response
 * hides the row.
 */
package com.talnetra.app.activity.collocation;

import org.apache.http.Header;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.util.LogUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class TagCountResponseHandler extends JsonHttpResponseHandler {
    private WeakReference<CollocationUploadProductTagActivity> activityRef;

    public TagCountResponseHandler(CollocationUploadProductTagActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtils.error("****fail data*****: " + responseString);
        if (activityRef.get() != null) {
            activityRef.get().queryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        LogUtils.error("****fail data*****: " + throwable.getMessage());
        if (activityRef.get() != null) {
            activityRef.get().queryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        // If jsonObject is null, the optString call below throws and the catch hides the row.
        if (jsonObject != null)
            Log.d(CollocationUploadProductTagActivity.TAG, "onSuccess vo = " + jsonObject);
        if (activityRef.get() != null) {
            try {
                String isSuccess = jsonObject.optString("isSuccess");
                if (isSuccess.equals("true") || isSuccess.equals("1")) {
                    // optInt gives 0 when total is missing, which hides the row. Example: total 3
                    // sets the text to 对应单品共3件, shows the row and makes it clickable through the
                    // activity's clickListener.
                    Integer total = Integer.valueOf(jsonObject.optInt("total"));
                    String labelText = String.format("对应单品共%d件", total);
                    activityRef.get().labelText.setText(labelText);
                    activityRef.get().queryLayout.setVisibility(View.VISIBLE);
                    if (total > 0)
                        activityRef.get().queryLayout.setOnClickListener(activityRef.get().clickListener);
                    else
                        activityRef.get().queryLayout.setVisibility(View.GONE);
                } else {
                    activityRef.get().queryLayout.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.error("****fail data*****: " + ex.getMessage());
                activityRef.get().queryLayout.setVisibility(View.GONE);
            }
        }
    }
}
