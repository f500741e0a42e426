/*
 * Captures List<ScreenValuesVo> as a Type so ColorFilterFragment.initData can have Gson parse
 * dataJson into that list.
 */
package com.talnetra.app.fragment.filter;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.util.List;

class ScreenValuesListTypeToken extends TypeToken<List<ScreenValuesVo>> {
	final ColorFilterFragment fragment;
	ScreenValuesListTypeToken(ColorFilterFragment fragment) {
		this.fragment = fragment;
	}
}
