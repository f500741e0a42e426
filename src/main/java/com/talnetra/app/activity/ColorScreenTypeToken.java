/*
 * Gson type token capturing List<ScreenValuesVo> through subclassing, so that generic list type
 * survives erasure for deserialization.
 */
package com.talnetra.app.activity;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.util.List;

class ColorScreenTypeToken extends TypeToken<List<ScreenValuesVo>> {

    final ColorListActivity activity;

    ColorScreenTypeToken(ColorListActivity activity) {
        this.activity = activity;
    }
}
