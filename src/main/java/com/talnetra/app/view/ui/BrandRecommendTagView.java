/*
 * A vertical LinearLayout that receives its inputs through deliver and then asks ApiClient for
 * brand facet data, passing a RecommendTagsCallback bound to this view. deliver stores the filter
 * and entry list in fields before the request goes out, so both are set by the time the callback
 * can run.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.ProductFilterVo;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandRecommendTagView extends LinearLayout implements ResponseSink {
	LayoutInflater inflater;
	ArrayList<EntryTypeVo> entryVos;
	ProductFilterVo filterVo;
	
	public BrandRecommendTagView(Context context) {
		super(context);
		init();
	}
	public BrandRecommendTagView(Context context, AttributeSet attrs){
		super(context,attrs);
		init();
	}
	public BrandRecommendTagView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs);
		init();
	}

	private void init(){
		inflater = LayoutInflater.from(getContext());
		setOrientation(VERTICAL);
	}
	
	private void loadRecommendTags(String topCid, String brandCode) {
		// The API takes the brand code first and the category id second, the reverse of this
		// method's parameter order.
		ApiClient.searchFacetInBrand(brandCode, topCid, new RecommendTagsCallback(this));
	}
	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object object) {
		// Expects a HashMap keyed by cid, brandCode, filterVo and entryVos; a missing key leaves
		// that value null.
		HashMap<String, Object> values = (HashMap<String, Object>) object;
		String cateCode = (String)values.get("cid");
		String brandCode = (String)values.get("brandCode");
		filterVo = (ProductFilterVo) values.get("filterVo");
		entryVos = (ArrayList<EntryTypeVo>) values.get("entryVos");
		loadRecommendTags(cateCode, brandCode);
	}
}
