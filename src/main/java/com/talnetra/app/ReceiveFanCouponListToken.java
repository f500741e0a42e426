/*
 * Gson type token that keeps the List<ReceiveFanCouponNewVo> element type during deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.activitynew.ReceiveFanCouponNewVo;

import java.util.List;

final class ReceiveFanCouponListToken extends TypeToken<List<ReceiveFanCouponNewVo>> {
}
