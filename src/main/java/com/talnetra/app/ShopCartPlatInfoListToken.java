/*
 * Gson type token that keeps the List<ShopCartPlatInfoVo> element type during deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;

import java.util.List;

final class ShopCartPlatInfoListToken extends TypeToken<List<ShopCartPlatInfoVo>> {
}
