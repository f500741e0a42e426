/*
 * Acts on the server's result for an uploaded frame. Only the first entry is read: if it allows a
 * jump, the scanner jumps to that channel. Otherwise, when code mode is off, its info is shown and
 * the activity is closed. An empty result or a failed request both end in a random channel.
 */
package com.talnetra.app.media.tvlogo;

import android.app.Activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.scan.activity.BaseScanActivity;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.TVChannelVo;

/**
 * 服务端对上传画面的识别结果:可跳转则跳到频道,否则提示 info 并关闭扫码;没有结果时随机跳一个频道。
 */
class TvDataCallback implements ResultCallback<TVChannelVo[]> {
	final TvLogoScanner scanner;

	TvDataCallback(TvLogoScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onSuccess(TVChannelVo[] vo) {
		if (vo != null && vo.length > 0) {
			// is_jump is compared as the string "1".
			if ("1".equals(vo[0].is_jump)) {
				scanner.jumpToChannel(vo[0]);
			} else if (scanner.context != null && !((BaseScanActivity) scanner.context).isCodeEnabled()) {
				UUtil.showShortToast(scanner.context, vo[0].info);
				((Activity) scanner.context).finish();
			}
		} else {
			LogUtils.debugSkipNulls(TvLogoScanner.TAG, "getTVData onSuccess but no data");
			// Empty results are treated the same as a failed request.
			scanner.pickRandomChannel();
		}
	}

	@Override
	public void onFailure(int state, String msg) {
		LogUtils.debugSkipNulls(TvLogoScanner.TAG, " getTVData onFailure");
		scanner.pickRandomChannel();
	}
}
