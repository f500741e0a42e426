/*
 * Runs when all icons have loaded: if any local icon paths were collected, it clears the scanner's
 * failed flag and starts the matcher on them.
 */
package com.talnetra.app.media.tvlogo;

import com.talnetra.app.util.LogUtils;

class FinishCallback implements FinishListener {
	final TvLogoScanner scanner;

	FinishCallback(TvLogoScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onFinish() {
		LogUtils.debugSkipNulls(scanner.TAG, " onFinish ");
		if (scanner.matchPaths.size() > 0) {
			scanner.failed = false;
			scanner.matcher.start(scanner.matchPaths);
		}
	}
}
