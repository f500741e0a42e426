/*
 * Gson type token preserving the List<BaseColorFilter> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.BaseColorFilter;

import java.util.List;

final class BaseColorFilterListToken extends TypeToken<List<BaseColorFilter>> {
}
