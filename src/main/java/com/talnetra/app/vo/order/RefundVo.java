/*
 * Wraps a single RefundDetailVo under the field decDetail, with nothing else.
 */
package com.talnetra.app.vo.order;

public class RefundVo {

	public RefundDetailVo decDetail;

}
