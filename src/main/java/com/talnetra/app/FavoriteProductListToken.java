/*
 * Gson type token preserving the List<FavoriteProductVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.FavoriteProductVo;

import java.util.List;

final class FavoriteProductListToken extends TypeToken<List<FavoriteProductVo>> {
}
