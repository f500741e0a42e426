/*
 * Handles the channel-list response. A non-empty response is copied into the scanner, each
 * distinct icon URL is collected into scanner.iconUrls, and the icon download starts; a null or
 * empty response and a failure are only logged.
 */
package com.talnetra.app.media.tvlogo;

import android.util.Log;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.TVChannelVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives the channel list for the {@link TvLogoScanner} and collects the
 * distinct icon URLs.
 */
class ChannelListCallback implements ResultCallback<TVChannelVo[]> {
	final TvLogoScanner scanner;

	ChannelListCallback(TvLogoScanner scanner) {
		this.scanner = scanner;
	}

	public void onChannelsLoaded(TVChannelVo[] response) {
		if (response != null && response.length > 0) {
			List<TVChannelVo> allChannels = Arrays.asList(response);
			scanner.channels = new ArrayList<TVChannelVo>(allChannels);
			for (TVChannelVo channel : allChannels) {
				// Each URL is kept once, because onIconLoaded waits until its count equals
				// iconUrls.size().
				if (!scanner.iconUrls.contains(channel.icon_url)) {
					scanner.iconUrls.add(channel.icon_url);
				}
			}
			scanner.downloadIcons();
		} else {
			Log.e(scanner.TAG, " onSuccess but not get data");
		}
	}

	@Override
	public void onFailure(int code, String message) {
		Log.e(scanner.TAG, " getTVPicList onFailure ");
	}

	@Override
	public void onSuccess(TVChannelVo[] result) {
		onChannelsLoaded(result);
	}
}
