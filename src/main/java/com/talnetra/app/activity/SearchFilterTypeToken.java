/*
 * Subclassing TypeToken keeps the generic type List<ProductClsCommonSearchFilter> at runtime, so
 * getType() can tell Gson which element type to build.
 */
package com.talnetra.app.activity;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;

import java.util.List;

class SearchFilterTypeToken extends TypeToken<List<ProductClsCommonSearchFilter>> {
    final SearchResultCallback callback;

    SearchFilterTypeToken(SearchResultCallback callback){
        super();
        this.callback = callback;
    }
}
