package com.talnetra.app.media.tvlogo;

/**
 * Match callbacks.
 */
public interface MatchListener {

	/**
	 * 识别失败
	 */
	void onFail();

	/**
	 * 图标识别成功
	 */
	void onCompared(String path);

	/**
	 * 进行下一张的匹配
	 */
	void onFailNext();
}
