/*
 * Delivers LogoMatcher outcomes on the handler's thread. Message 0 is the timeout, and message 1
 * is a match carrying the icon path under "key". The exited flag lets only the first of these
 * reach the listener.
 */
package com.talnetra.app.media.tvlogo;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class MatchHandler extends Handler {

	/**
	 * Held weakly so that queued messages, such as the delayed timeout, do not keep the matcher
	 * alive; once it is collected, messages are dropped.
	 */
	private WeakReference<LogoMatcher> matcherRef;

	MatchHandler(LogoMatcher matcher) {
		this.matcherRef = new WeakReference<LogoMatcher>(matcher);
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d(LogoMatcher.TAG, " start handleMessage ");
		LogoMatcher matcher = matcherRef.get();
		if (matcher != null && matcher.listener != null) {
			switch (msg.what) {

			case 0:
				if ((matcher.listener != null) && (!matcher.exited)) {
					matcher.exited = true;
					Log.w(LogoMatcher.TAG, " handleMessage FAIL invoke onFail");
					matcher.listener.onFail();
				} else {
					Log.e(LogoMatcher.TAG, " handleMessage fail  ");
				}
				break;
			case 1:
				if (msg.getData() != null && msg.getData().containsKey("key") && !matcher.exited) {
					matcher.exited = true;
					Log.d(LogoMatcher.TAG, " handleMessage invoke onCompared");
					matcher.listener.onCompared(msg.getData().getString("key"));
				} else if (!matcher.exited) {
					Log.e(LogoMatcher.TAG, "Wrong parma is null engine.isExited = " + matcher.exited);
					matcher.exited = true;
					matcher.listener.onFail();
				} else {
					Log.w(LogoMatcher.TAG, " handleMessage else notbing");
				}
				break;
			}
		}
	}

}
