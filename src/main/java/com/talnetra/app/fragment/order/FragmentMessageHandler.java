/*
 * Main-looper Handler that passes each message to a fragment's dispatchMessage. It holds the
 * fragment only through a weak reference, so queued messages do not keep it alive.
 */
package com.talnetra.app.fragment.order;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class FragmentMessageHandler extends Handler {
	WeakReference<BaseFragment> fragmentRef;
	FragmentMessageHandler(BaseFragment fragment) {
		super(Looper.getMainLooper());
		fragmentRef = new WeakReference<BaseFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		BaseFragment fragment = fragmentRef.get();
		// Once the fragment has been collected, incoming messages are silently dropped.
		if (fragment != null) {
			fragment.dispatchMessage(msg);
		}
	}
}
