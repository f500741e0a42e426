/*
 * Parses the product search response for CategoryDetailActivity. Both paths end the refresh and
 * hide the header. Page 1 is the first page here, so only there do an error or an empty result
 * clear the adapter and show the empty view. Non-empty results replace or append rows, an empty
 * later page shows the end hint, and extAry is kept as extraParam.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.google.gson.Gson;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;
import com.talnetra.app.vo.search.SearchProductResultVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback implements JsonResultListener<SearchProductResultVo> {
    final CategoryDetailActivity activity;

    SearchResultCallback(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(int errorno, String strMsg) {
        activity.finishRefresh();
        activity.headerView.setVisibility(View.GONE);
        if (activity.page == 1) {
            activity.adapter.removeAll();
            activity.initEmptyView();
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        ErrorMessages.reportError(activity, errorno, strMsg);
    }

    @Override
    public void onData(JSONObject object) {
        activity.headerView.setVisibility(View.GONE);
        activity.finishRefresh();
        // extAry is stored only when present, so an earlier value survives a response without it.
        if (object.has("extAry")){
            activity.extraParam = object.optString("extAry");
        }
        // A response without results changes no rows.
        if (object.has("results")) {
            try {
                // Gson builds the list from the array's JSON text, using the generic type captured
                // by SearchFilterTypeToken.
                List<ProductClsCommonSearchFilter> mVerticals = new Gson()
                        .fromJson(object.getJSONArray("results").toString(),
                                new SearchFilterTypeToken(this).getType());
                if (mVerticals != null && mVerticals.size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    if (activity.page == 1) {
                        activity.adapter.setData(mVerticals);
                    } else {
                        activity.adapter.addDatas(mVerticals);
                    }
                    activity.listView.setVisibility(View.VISIBLE);
                } else {
                    if (activity.page == 1) {
                        activity.adapter.removeAll();

                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.showNoProductHint();
                        activity.listView.setVisibility(View.GONE);
                    }else {
                        if (activity.listView != null) {
                            activity.listView.setPullEndShowHint(true);
                        }
                    }
                }
            } catch (JSONException e) {
                // getJSONArray throws when results is not an array. The exception is printed and
                // the rows stay as they were.
                e.printStackTrace();
            }
        }
    }
}
