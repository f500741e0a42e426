/*
 * Receives the server config result for SplashActivity and passes a loaded config to
 * onConfigReady.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.ServerConfigVo;

class SplashConfigCallback implements ResultCallback {
	final SplashActivity activity;

	SplashConfigCallback(final SplashActivity activity) {
		this.activity = activity;
	}

	public void onConfigLoaded(ServerConfigVo config) {
		activity.onConfigReady(config);
	}

	/**
	 * The error is reported only when the activity holds no earlier config; otherwise
	 * onConfigReady still runs, so a failed request does not stop startup.
	 */
	@Override
	public void onFailure(int code, String message) {
		LogUtils.error("from server load failes config is " + (activity.serverConfig == null));
		if (activity.serverConfig != null) {
			// 使用本地缓存的配置继续启动
			activity.onConfigReady(activity.serverConfig);
		} else {
			ErrorMessages.reportError(activity, code, message);
		}
	}

	@Override
	public void onSuccess(Object object) {
		onConfigLoaded((ServerConfigVo) object);
	}
}
