/*
 * Gson type token preserving the List<ScreeningVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.itemscreen.ScreeningVo;

import java.util.List;

final class ScreeningListToken extends TypeToken<List<ScreeningVo>> {
}
