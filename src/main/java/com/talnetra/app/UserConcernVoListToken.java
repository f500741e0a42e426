/*
 * Gson type token preserving the List<UserConcernVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.UserConcernVo;

import java.util.List;

final class UserConcernVoListToken extends TypeToken<List<UserConcernVo>> {
}
