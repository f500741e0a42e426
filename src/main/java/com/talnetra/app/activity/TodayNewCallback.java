/*
 * Parses a page of today-new products from a JSON response and loads it into TodayNewActivity's
 * adapter. Gson turns the "results" array into a list using FilterListTypeToken's type. Page index
 * 1 replaces the data and later pages append; an empty page clears the list on page 1 or shows the
 * end hint after it.
 */
package com.talnetra.app.activity;

import com.google.gson.Gson;
import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;
import com.talnetra.app.vo.search.SearchProductResultVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TodayNewCallback implements JsonResultListener<SearchProductResultVo> {

	private final TodayNewActivity activity;

	TodayNewCallback(TodayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		// do nothing
	}

	@Override
	public void onData(JSONObject data) {
		activity.stopRefresh();
		// Without "results", only the refresh stops.
		if(data.has("results")){
			Gson gson = new Gson();
			try {
				List<ProductClsCommonSearchFilter> list = gson.fromJson(data.getJSONArray("results").toString(), 
						new FilterListTypeToken(this).getType());
				if(list != null && list.size() > 0){
					if(activity.pageIndex == 1){
						if(data.has("total")){
							String total = data.optString("total");
						}
						activity.adapter.setData(list);
					}else{
						activity.adapter.addDatas(list);
					}
				}else{
					if(activity.pageIndex == 1){
						activity.adapter.removeAll();
					}else{
						if(activity.listView != null){
							activity.listView.setPullEndShowHint(true);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
