/*
 * Gson type token preserving the List<MyProductVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.MyProductVo;

import java.util.List;

final class MyProductListToken extends TypeToken<List<MyProductVo>> {
}
