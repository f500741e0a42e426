/*
 * Gson type token that keeps the List<CouponUserNewFilter> element type during deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.activitynew.CouponUserNewFilter;

import java.util.List;

final class CouponUserFilterListToken extends TypeToken<List<CouponUserNewFilter>> {
}
