/*
 * Gson type token preserving the List<ProductInfo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ProductInfo;

import java.util.List;

final class ProductInfoListToken extends TypeToken<List<ProductInfo>> {
}
