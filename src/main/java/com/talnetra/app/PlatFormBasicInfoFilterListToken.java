/*
 * Gson type token that keeps the List<PlatFormBasicInfoFilter> element type during
 * deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.PlatFormBasicInfoFilter;

import java.util.List;

final class PlatFormBasicInfoFilterListToken extends TypeToken<List<PlatFormBasicInfoFilter>> {
}
