package com.talnetra.app.media.tvlogo;

/**
 * 下载频道列表中的全部台标图标;全部下载完成时通知 listener。
 */
class IconDownloader {
	final TvLogoScanner scanner;

	/**
	 * Sets the scanner's finishListener, which onIconLoaded calls once every icon has loaded.
	 */
	IconDownloader(TvLogoScanner scanner, FinishListener listener) {
		this.scanner = scanner;
		scanner.finishListener = listener;
	}

	/**
	 * Starts one download per entry in iconUrls. Completion is reported to the listener, not here.
	 */
	void start() {
		for (String url : scanner.iconUrls) {
			scanner.downloadBitmap(url);
		}
	}
}
