/*
 * Gson type token for List<OrderFilterVo> that keeps a reference to the OrderFilterJsonListener
 * passed in at construction.
 */
package com.talnetra.app.order;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.order.OrderFilterVo;

import java.util.List;

class OrderFilterTypeToken extends TypeToken<List<OrderFilterVo>> {
    final OrderFilterJsonListener parent;

    OrderFilterTypeToken(OrderFilterJsonListener parent) {
        this.parent = parent;
    }
}
