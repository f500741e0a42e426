/*
 * Gives Gson the full List<ClsInfo> type so ProductDetailJsonHandler can parse its results into
 * typed items.
 */
package com.talnetra.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ClsInfo;

import java.util.List;

class ProductClsTypeToken extends TypeToken<List<ClsInfo>> {
    final ProductDetailJsonHandler handler;

    ProductClsTypeToken(ProductDetailJsonHandler handler) {
        this.handler = handler;
    }
}
