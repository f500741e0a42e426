/*
 * After a captured frame is uploaded, passes the first returned URL to loadTvData. If the upload
 * fails or returns no URL, the scanner jumps to a random channel instead.
 */
package com.talnetra.app.media.tvlogo;

import com.talnetra.app.upload.UploadListener;
import com.talnetra.app.util.LogUtils;

import java.util.List;

/**
 * Callbacks from the image upload.
 */
class UploadCallback implements UploadListener {
	final TvLogoScanner scanner;

	UploadCallback(TvLogoScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onUploadFailed(Exception ex, List<String> paths) {
		LogUtils.debugSkipNulls(scanner.TAG, " upLoadToQiNiu onFail");
		scanner.pickRandomChannel();
	}

	@Override
	public void onUploadSuccess(List<String> paths) {
		LogUtils.debugSkipNulls(scanner.TAG, " upLoadToQiNiu onFinished");
		if (paths != null && paths.size() > 0) {
			// Only the first path is used, since uploadToQiniu uploads a single file.
			String qiniuUrl = paths.get(0);
			scanner.loadTvData(qiniuUrl);
		} else {
			scanner.pickRandomChannel();
		}
	}
}
