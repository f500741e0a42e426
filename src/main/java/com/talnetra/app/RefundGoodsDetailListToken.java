/*
 * Gson type token that keeps the List<RefundGoodsDetailInfoVo> element type during
 * deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

import java.util.List;

final class RefundGoodsDetailListToken extends TypeToken<List<RefundGoodsDetailInfoVo>> {
}
