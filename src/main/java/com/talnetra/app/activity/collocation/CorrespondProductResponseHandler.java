/*
 * Handles the JSON response for the corresponding-product list and feeds it into the activity's
 * adapter, empty view and pull-to-refresh list. Both onFailure forms and any exception inside
 * onSuccess give the same outcome: refreshing stops, the empty layout is shown, the list is hidden
 * and a load-failure toast appears. On success the results replace the adapter data on page 0 and
 * are appended on later pages, so the activity's pageIndex must match the page that was requested.
 */
package com.talnetra.app.activity.collocation;

import org.apache.http.Header;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ClsInfo;

import java.util.List;

import org.json.JSONObject;

class CorrespondProductResponseHandler extends JsonHttpResponseHandler {
    final CorrespondProductActivity activity;

    CorrespondProductResponseHandler(CorrespondProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.stopRefreshing();
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.productListView.setVisibility(View.GONE);
        UUtil.showToast(activity, "数据加载失败");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.stopRefreshing();
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.productListView.setVisibility(View.GONE);
        UUtil.showToast(activity, "数据加载失败");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        try {
            String isSuccess = jsonObject.optString("isSuccess");
            activity.stopRefreshing();
            // Success is accepted as either the string "true" or "1"; any other value, or an empty
            // results string, changes nothing beyond stopping the refresh.
            if (isSuccess.equals("true") || isSuccess.equals("1")) {
                activity.keyword = jsonObject.optString("extAry");

                String jsonResults = jsonObject.optString("results");
                if (!TextUtils.isEmpty(jsonResults)) {
                    Gson gson = new Gson();
                    // The TypeToken subclass carries the List<ClsInfo> type so Gson builds ClsInfo
                    // objects rather than generic maps.
                    List<ClsInfo> results = gson.fromJson(jsonResults, new ClsInfoListTypeToken(this).getType());
                    activity.stopRefreshing();
                    // An empty page 0 means there is nothing at all, so the empty view is shown
                    // and old items are cleared; an empty later page only shows the end-of-list
                    // hint.
                    if (results == null || results.size() <= 0) {
                        if (activity.pageIndex == 0) {
                            activity.emptyLayout.setVisibility(View.VISIBLE);
                            activity.productListView.setVisibility(View.GONE);
                            activity.adapter.removeAll();
                        } else {
                            if (activity.productListView != null) {
                                activity.productListView.setPullEndShowHint(true);
                            }
                        }
                    } else {
                        activity.emptyLayout.setVisibility(View.GONE);
                        activity.productListView.setVisibility(View.VISIBLE);
                        if (activity.pageIndex == 0) {
                            activity.adapter.setData(results);
                        } else {
                            activity.adapter.addDatas(results);
                        }
                        activity.productListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.stopRefreshing();
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.productListView.setVisibility(View.GONE);
            UUtil.showToast(activity, "数据加载失败");
        }
    }
}
