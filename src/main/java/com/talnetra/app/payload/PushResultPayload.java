/*
 * Payload carrying one push notification display result from the push library.
 */
package com.talnetra.app.payload;

import com.tencent.android.tpush.XGPushShowedResult;

public class PushResultPayload extends Payload {
	public XGPushShowedResult result;

	public PushResultPayload(XGPushShowedResult result) {
		this.result = result;
	}
}
