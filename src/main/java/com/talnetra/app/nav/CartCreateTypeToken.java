/*
 * Gson type token for List<ShoppingCartCreateDto>; the subclass keeps the generic element type
 * available at runtime for deserialization.
 */
package com.talnetra.app.nav;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ShoppingCartCreateDto;

import java.util.List;

final class CartCreateTypeToken extends TypeToken<List<ShoppingCartCreateDto>> {
    CartCreateTypeToken() {
    }
}
