/*
 * Gson type token that keeps the List<LoginWithRegisterExternal> element type during
 * deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.LoginWithRegisterExternal;

import java.util.List;

final class ExternalLoginListToken extends TypeToken<List<LoginWithRegisterExternal>> {
}
