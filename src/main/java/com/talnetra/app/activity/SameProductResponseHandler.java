/*
 * Parses the JSON reply for the same-product list and applies it to SameProductActivity. Both
 * failure callbacks stop the loading indicator and show the error view. On success it checks the
 * isSuccess flag and stores extAry as the activity's keyword. It then fills, appends to or empties
 * productAdapter according to the activity's page field. A JSONException from a missing field is
 * handled like a failure.
 */
package com.talnetra.app.activity;

import org.apache.http.Header;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.vo.ClsInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SameProductResponseHandler extends JsonHttpResponseHandler {

    final SameProductActivity activity;
    SameProductResponseHandler(SameProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable,
            JSONObject jsonObject) {
        activity.stopLoading();
        activity.showErrorView();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s,
            Throwable throwable) {
        activity.stopLoading();
        activity.showErrorView();
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        try {
            // getString throws JSONException when isSuccess is absent, which sends control to the
            // catch block.
            String isSuccess = jsonObject.getString("isSuccess");
            activity.stopLoading();
            // The flag is compared as text, so "true" and "1" both count; any other value stops
            // loading and leaves the list and views as they were.
            if (isSuccess.equals("true") || isSuccess.equals("1")) {
                // optString does not throw when extAry is missing, unlike the getString calls
                // around it.
                activity.keyword = jsonObject.optString("extAry");
                String results = jsonObject
                        .getString("results");
                // An empty results string shows the empty view without touching the adapter.
                if (TextUtils.isEmpty(results))
                    activity.showEmptyView();
                else {
                    if (activity.emptyView != null) {
                        activity.emptyView.setVisibility(View.GONE);
                    }
                    // results is a JSON string holding the array; ClsInfoListToken supplies the
                    // List<ClsInfo> type Gson needs to build it.
                    List<ClsInfo> mList = new Gson()
                            .fromJson(results, new ClsInfoListToken(this).getType());
                    if (mList != null && mList.size() > 0) {
                        // Page 0 replaces the adapter's data; any later page appends to it.
                        if (activity.page == 0) {
                            activity.productAdapter.setData(mList);
                        } else {
                            activity.productAdapter.addDatas(mList);
                        }
                    } else {
                        // No items on page 0 clears the list and shows the empty view; on a later
                        // page it only turns on the grid's end-of-list hint.
                        if (activity.page == 0) {
                            activity.productAdapter.removeAll();
                            activity.showEmptyView();
                        } else {
                            activity.gridView.setPullEndShowHint(true);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed reply ends loading and shows the error view, the same as a network
            // failure.
            e.printStackTrace();
            activity.stopLoading();
            activity.showErrorView();
        }
    }

}
