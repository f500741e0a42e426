/*
 * Gson type token preserving the List<RegionVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.RegionVo;

import java.util.List;

final class RegionListToken extends TypeToken<List<RegionVo>> {
}
