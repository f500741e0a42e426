/*
 * Payload carrying an express filter in its own public field, leaving the inherited value unset.
 */
package com.talnetra.app.payload;

import com.talnetra.app.vo.order.ExpressFilterVo;

public class ExpressFilterPayload extends Payload {
	public ExpressFilterVo filter;

	public ExpressFilterPayload(ExpressFilterVo filter) {
		this.filter = filter;
	}
}
