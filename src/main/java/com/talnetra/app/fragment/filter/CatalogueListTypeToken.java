/*
 * Captures the generic type List<CatalogueVo>, which CategoryFragment.initData passes to Gson's
 * fromJson to parse the catalogue JSON argument.
 */
package com.talnetra.app.fragment.filter;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.CatalogueVo;

import java.util.List;

class CatalogueListTypeToken extends TypeToken<List<CatalogueVo>>{
	final CategoryFragment fragment;
	CatalogueListTypeToken(CategoryFragment fragment) {
		this.fragment = fragment;
	}
}
