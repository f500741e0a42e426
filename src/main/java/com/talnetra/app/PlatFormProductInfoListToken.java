/*
 * Gson type token that keeps the List<PlatFormProductInfoVo> element type during deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.activitynew.PlatFormProductInfoVo;

import java.util.List;

final class PlatFormProductInfoListToken extends TypeToken<List<PlatFormProductInfoVo>> {
}
