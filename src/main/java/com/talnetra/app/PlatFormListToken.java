/*
 * Gson type token preserving the List<PlatFormNewVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.activitynew.PlatFormNewVo;

import java.util.List;

final class PlatFormListToken extends TypeToken<List<PlatFormNewVo>> {
}
