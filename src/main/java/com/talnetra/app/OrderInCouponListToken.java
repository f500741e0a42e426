/*
 * Gson type token preserving the List<OrderInCouponVo> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;

import java.util.List;

final class OrderInCouponListToken extends TypeToken<List<OrderInCouponVo>> {
}
