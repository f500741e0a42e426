/*
 * Gson type token preserving the List<ProductSizeVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ProductSizeVo;

import java.util.List;

final class ProductSizeListToken extends TypeToken<List<ProductSizeVo>> {
}
