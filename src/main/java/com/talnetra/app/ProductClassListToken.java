/*
 * Gson type token preserving the List<ProductCls> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ProductCls;

import java.util.List;

final class ProductClassListToken extends TypeToken<List<ProductCls>> {
}
