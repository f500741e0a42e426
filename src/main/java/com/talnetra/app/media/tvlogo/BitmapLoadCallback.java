/*
 * Image-loader listener for one TV logo icon URL in TvLogoScanner. On success it saves the bitmap
 * through the scanner's imageStore, records a new file path once in matchPaths and maps that path
 * to each channel whose icon_url equals the URL. Success, failure and cancel each call
 * onIconLoaded exactly once, so the scanner gets one completion for every icon request.
 */
package com.talnetra.app.media.tvlogo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.TVChannelVo;

/**
 * 一个台标图标下载完成:存成文件,作为待匹配的图片,并记下它对应的频道。
 */
class BitmapLoadCallback extends SimpleImageLoadingListener {
	final TvLogoScanner scanner;
	/**
	 * The requested icon URL; channels are matched on it, not on imageUri.
	 */
	final String url;

	BitmapLoadCallback(TvLogoScanner scanner, String url) {
		this.scanner = scanner;
		this.url = url;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The saved file's path is the key for both matchPaths and the channelByPath lookup.
		String path = scanner.imageStore.saveBitmapPath(bitmap, url);
		// A null path or one already in matchPaths records nothing but still counts as loaded
		// below.
		if (path != null && !scanner.matchPaths.contains(path)) {
			LogUtils.debugSkipNulls(TvLogoScanner.TAG, " file name = " + path);
			scanner.matchPaths.add(path);
			// Every channel sharing this icon maps to the same file; the last one wins.
			for (TVChannelVo channel : scanner.channels) {
				if (url.equals(channel.icon_url)) {
					scanner.channelByPath.put(path, channel);
				}
			}
		}
		scanner.onIconLoaded();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failures report one completion, the same as the success path.
		scanner.onIconLoaded();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// A cancelled load also reports one completion.
		scanner.onIconLoaded();
	}
}
