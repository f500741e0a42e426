/*
 * Captures the generic type List of ScreenValuesVo, so Gson can deserialize a JSON array into that
 * typed list.
 */
package com.talnetra.app.fragment.brand;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.util.List;

class ScreenValuesTypeToken extends TypeToken<List<ScreenValuesVo>> {
   final AllBrandAlphabeticalSearchFragment fragment;

   ScreenValuesTypeToken(AllBrandAlphabeticalSearchFragment fragment) {
      this.fragment = fragment;
   }
}
