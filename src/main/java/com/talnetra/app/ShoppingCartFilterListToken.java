/*
 * Gson type token preserving the List<ShoppingCartFilter> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ShoppingCartFilter;

import java.util.List;

final class ShoppingCartFilterListToken extends TypeToken<List<ShoppingCartFilter>> {
}
