/*
 * Callback with no arguments, called when the tvlogo icon downloads have finished.
 */
package com.talnetra.app.media.tvlogo;

/**
 * 所有台标图标下载完成
 */
public interface FinishListener {
	void onFinish();
}
