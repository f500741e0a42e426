/*
 * Gson TypeToken subclass whose generic superclass lets getType return List of
 * RefundGoodsDetailInfoVo, the type used to parse the results array.
 */
package com.talnetra.app.fragment.order;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

import java.util.List;

class RefundListTypeToken extends
		TypeToken<List<RefundGoodsDetailInfoVo>> {
	final RefundListCallback callback;	

	RefundListTypeToken(RefundListCallback callback) {
		super();
		this.callback = callback;
	}
}
