/*
 * Handler that, on any message, uploads the saved frame file whose path it was built with, on the
 * looper it was given.
 */
package com.talnetra.app.media.tvlogo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnetra.app.util.LogUtils;

/**
 * 匹配失败时保存的画面在主线程上传,由服务端识别。
 */
class SaveHandler extends Handler {
	final TvLogoScanner scanner;
	final String path;

	SaveHandler(TvLogoScanner scanner, Looper looper, String path) {
		super(looper);
		this.scanner = scanner;
		this.path = path;
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtils.debugSkipNulls(TvLogoScanner.TAG, " dealTVBitMap handleMessage file name = " + path);
		// The message content is ignored; the path was fixed when the handler was made.
		scanner.uploadToQiniu(path);
	}
}
