/*
 * Gson type token preserving the List<OrderFilterVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.order.OrderFilterVo;

import java.util.List;

final class OrderFilterListToken extends TypeToken<List<OrderFilterVo>> {
}
