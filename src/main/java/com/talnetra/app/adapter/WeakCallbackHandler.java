/*
 * Handles messages for a BaseListAdapter. On CALL_DELETE it removes msg.obj from the adapter's
 * data, and it then passes every message to the adapter's handleMessage through a weak reference.
 */
package com.talnetra.app.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakCallbackHandler extends Handler {
	final BaseListAdapter adapter;
	private final WeakReference<BaseListAdapter> adapterRef;

	WeakCallbackHandler(BaseListAdapter adapter, BaseListAdapter theAdapter) {
		this.adapter = adapter;
		adapterRef = new WeakReference<BaseListAdapter>(theAdapter);
	}

	public void handleMessage(Message msg) {
		BaseListAdapter theAdapter = adapterRef.get();
		super.handleMessage(msg);
		switch (msg.what) {
		case BaseListAdapter.CALL_DELETE:
			adapter.removeData(msg.obj);
			break;

		default:
			break;
		}
		theAdapter.handleMessage(msg);
	}
}
