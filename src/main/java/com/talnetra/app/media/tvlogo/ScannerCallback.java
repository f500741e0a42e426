/*
 * Turns matcher outcomes into scanner actions. A failure marks the scanner failed and posts
 * decode_failed, a match opens the channel mapped to the path, and a miss posts decode_failed
 * unless the scanner has already failed.
 */
package com.talnetra.app.media.tvlogo;

import android.os.Message;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.TVChannelVo;
import com.talnetra.www.R;

/**
 * Callbacks from the {@link LogoMatcher}.
 * 
 */
class ScannerCallback implements MatchListener {
	final TvLogoScanner scanner;

	ScannerCallback(TvLogoScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onFail() {
		LogUtils.debugParts(scanner.TAG, "onFail");
		scanner.failed = true;
		if (scanner.handler != null) {
			Message.obtain(scanner.handler, R.id.decode_failed).sendToTarget();
		}
	}

	@Override
	public void onCompared(String path) {
		LogUtils.debugParts(scanner.TAG, "onCompared path = " + path);
		if (scanner.channelByPath.containsKey(path)) {
			TVChannelVo tv = scanner.channelByPath.get(path);
			scanner.jumpToChannel(tv);
		}
	}

	@Override
	public void onFailNext() {
		LogUtils.debugSkipNulls(scanner.TAG, "onFailNext");
		if (scanner.handler != null && !scanner.failed) {
			Message handlerCmd = Message.obtain(scanner.handler, R.id.decode_failed);
			// Pending decode_failed messages are removed first, so at most one stays queued when
			// misses arrive in bursts.
			scanner.handler.removeMessages(R.id.decode_failed);
			scanner.handler.sendMessage(handlerCmd);
		}

	}
}
