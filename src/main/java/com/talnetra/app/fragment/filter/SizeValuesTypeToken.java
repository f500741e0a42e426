/*
 * Gson type token that captures List<ScreenValuesVo> for parsing size values; the fragment
 * reference it holds plays no part in the token.
 */
package com.talnetra.app.fragment.filter;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.util.List;

class SizeValuesTypeToken extends TypeToken<List<ScreenValuesVo>> {

    final SizeFilterFragment fragment;

    SizeValuesTypeToken(SizeFilterFragment sizeFilterFragment){
        this.fragment = sizeFilterFragment;
    }
}
