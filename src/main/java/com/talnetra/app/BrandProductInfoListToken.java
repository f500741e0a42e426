/*
 * Gson type token preserving the List<BrandProducInfoVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.BrandProducInfoVo;

import java.util.List;

final class BrandProductInfoListToken extends TypeToken<List<BrandProducInfoVo>> {
}
