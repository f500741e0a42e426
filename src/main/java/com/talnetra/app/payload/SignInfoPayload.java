/*
 * Payload carrying one sign info object in a public field.
 */
package com.talnetra.app.payload;

import com.talnetra.app.vo.minecenter.SignInfoVo;

public class SignInfoPayload extends Payload {
	public SignInfoVo info;

	public SignInfoPayload(SignInfoVo info) {
		this.info = info;
	}
}
