/*
 * Subclasses Gson's TypeToken so getType() yields the full List<ProductClsCommonSearchFilter> type
 * that TodayNewCallback passes to Gson.fromJson.
 */
package com.talnetra.app.activity;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;

import java.util.List;

class FilterListTypeToken extends TypeToken<List<ProductClsCommonSearchFilter>> {

	private final TodayNewCallback callback;

	FilterListTypeToken(TodayNewCallback callback) {
		this.callback = callback;
	}

}
