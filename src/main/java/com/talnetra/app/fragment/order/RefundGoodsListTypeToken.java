/*
 * Subclassing TypeToken records List<RefundGoodsDetailInfoVo> as the generic superclass, so Gson
 * can read the full element type at runtime; the listener is only held.
 */
package com.talnetra.app.fragment.order;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

import java.util.List;

class RefundGoodsListTypeToken extends TypeToken<List<RefundGoodsDetailInfoVo>> {
    final RefundGoodsListCallback listener;

    RefundGoodsListTypeToken(RefundGoodsListCallback listener) {
        this.listener = listener;
    }
}
