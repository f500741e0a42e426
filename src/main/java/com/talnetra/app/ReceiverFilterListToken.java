/*
 * Gson type token preserving the List<ReceiverFilter> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ReceiverFilter;

import java.util.List;

final class ReceiverFilterListToken extends TypeToken<List<ReceiverFilter>> {
}
