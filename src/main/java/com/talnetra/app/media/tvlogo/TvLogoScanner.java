/*
 * Scans camera preview frames for a TV channel logo. Construction requests the channel list;
 * ChannelListCallback then collects icon URLs, the icons are downloaded, and FinishCallback starts
 * the LogoMatcher on the local paths in matchPaths. Each frame is cropped, rotated and scaled to
 * 100×100 for the matcher, whose outcomes arrive through ScannerCallback. Once matching has
 * failed, frames are no longer matched: the next one is saved to the image cache and handed to
 * SaveHandler.
 */
package com.talnetra.app.media.tvlogo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnetra.app.ApiClient;
import com.talnetra.app.cache.ImageFileCache;
import com.talnetra.app.upload.ImageUploader;
import com.talnetra.app.scan.activity.BaseScanActivity;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.TVChannelVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * TV 频道台标扫描器。
 */
public class TvLogoScanner {
	final static String TAG = TvLogoScanner.class.getSimpleName();
	Context context;
	List<TVChannelVo> channels;
	/**
	 * Maps a local icon path to its channel; ScannerCallback.onCompared looks up matched paths
	 * here.
	 */
	Map<String, TVChannelVo> channelByPath;

	private int pendingCount = 0;
	/**
	 * Static, so this one lock guards pendingCount across all scanner instances.
	 */
	private static Object lock = new Object();
	FinishListener finishListener;

	ImageFileCache imageStore;
	List<String> matchPaths;
	List<String> iconUrls;
	LogoMatcher matcher;

	Handler handler;
	// 是否匹配失败
	boolean failed = false;
	/**
	 * Field initializers run before the constructor body, so the matcher created there receives
	 * this listener.
	 */
	MatchListener matchListener = new ScannerCallback(this);

	// 是否正在保存文件
	private boolean saving = false;
	private String savedFileName;

	public TvLogoScanner(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		matchPaths = new ArrayList<String>();
		iconUrls = new ArrayList<String>();
		channelByPath = new HashMap<String, TVChannelVo>();
		imageStore = ImageFileCache.getInstance();
		matcher = new LogoMatcher(matchListener);
		// Called last, after the lists and the matcher exist, because the channel callback writes
		// into them.
		loadChannels();
	}

	void jumpToChannel(TVChannelVo tv) {
		LogUtils.debugSkipNulls(TAG, " TVChannelVo");
		LogUtils.debugSkipNulls(TAG, " Context = " + context);
		if (context != null) {
			// context must be a BaseScanActivity, or this cast throws.
			LogUtils.debugSkipNulls(TAG, " isCodeFlag = " + ((BaseScanActivity) context).isCodeEnabled());
			if (!((BaseScanActivity) context).isCodeEnabled()) {
				if (tv != null) {
					LogUtils.debugSkipNulls(TAG, " TVChannelVo tv = " + tv.toString());
					sendHandlerMessage();
					// Routing: is_h5 equal to "1" opens a banner jump; otherwise jump_type is used
					// when present; otherwise jump_id is passed as both arguments.
					if (tv.is_h5 != null && tv.is_h5.equals("1")) {
						BannerJumper.dispatchBannerJump(context, tv.jump_type, tv.jump_id, "", tv.is_h5, tv.url, tv.name, false, null);
					} else if (tv.jump_type != null) {
						BannerJumper.dispatchJump(context, tv.jump_type, tv.jump_id);
					} else {
						BannerJumper.dispatchJump(context, tv.jump_id, tv.jump_id);
					}
				}
				((Activity) context).finish();
			}
		}
	}

	void uploadToQiniu(String path) {
		LogUtils.debugSkipNulls(TAG, "upLoadToQiNiu");
		List<String> paths = new ArrayList<String>();
		paths.add(path);
		new ImageUploader(context, new UploadCallback(this)).uploadFiles(paths);
	}

	final void loadTvData(String qiniuUrl) {
		LogUtils.debugSkipNulls(TAG, " getTVData urlQiuniu=" + qiniuUrl);
		ApiClient.getSweepUrl(qiniuUrl, new TvDataCallback(this));
	}

	final void downloadIcons() {
		LogUtils.debugSkipNulls(TAG, "downImage");
		new IconDownloader(this, new FinishCallback(this)).start();
	}

	final void downloadBitmap(String icon_url) {
		LogUtils.debugSkipNulls(TAG, " downLoadBitMap url = " + icon_url);
		ImageLoader.getInstance().loadImage(icon_url, new BitmapLoadCallback(this, icon_url));
	}

	private void sendHandlerMessage() {
		if (handler != null) {
			Message handlerCmd = Message.obtain(handler, R.id.playbeep_sound);
			handler.removeMessages(R.id.playbeep_sound);
			handler.sendMessage(handlerCmd);
		}
	}

	final void pickRandomChannel() {
		// Needs a non-empty channels list: nextInt throws on zero, and channels stays null until a
		// non-empty list arrives.
		int index = new Random().nextInt(channels.size());
		jumpToChannel(channels.get(index));
	}

	final void onIconLoaded() {
		synchronized (lock) {
			pendingCount++;
			// Calls finishListener once the number of loaded icons reaches the number of distinct
			// icon URLs; with 5 URLs, the fifth call triggers it.
			if (pendingCount == iconUrls.size()) {
				finishListener.onFinish();
			}
		}
	}

	/**
	 * 获取频道列表
	 */
	public void loadChannels() {
		ApiClient.getSweepList(new ChannelListCallback(this));
	}

	/**
	 * 照相机画面预览处理
	 */
	public void processPreviewFrame(byte[] data, int height, int width) {
		LogUtils.debugSkipNulls(TAG, " dealTVBitMap isFail = " + failed);
		LogUtils.debugSkipNulls(TAG, " scan logo");

		YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
		int count = data.length;
		LogUtils.debugParts(TAG, " dealTVBitMap BitmapFactory data.length = " + data.length);
		ByteArrayOutputStream stream = null;
		stream = new ByteArrayOutputStream(count);
		if (!image.compressToJpeg(new Rect(0, 0, width, height), 100, stream)) {
			LogUtils.debugParts(TAG, "  dealTVBitMap compressToJpeg fail ");
			return;
		}
		byte[] rawImage = stream.toByteArray();
		Bitmap surceBitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);

		Matrix matrix = new Matrix();
		matrix.setRotate(90);
		// Crops a centred height×height square and rotates it 90 degrees. For a 1280×720 frame, x
		// is 280, so columns 280 to 999 are kept before scaling to 100×100.
		int x = (width - height) / 2;
		LogUtils.debugParts(TAG, " dealTVBitMap newbitmap is null =  " + (surceBitmap == null) + " x = " + x);
		Bitmap newBitmap = Bitmap.createBitmap(surceBitmap, x, 0, height, height, matrix, false);
		Bitmap bitmapdest = Bitmap.createScaledBitmap(newBitmap, 100, 100, true);
		// The intermediate bitmaps are freed once the 100×100 copy exists; when matching,
		// LogoMatcher.compare recycles that copy itself.
		if (surceBitmap != null && !surceBitmap.isRecycled()) {
			surceBitmap.recycle();
		}
		if (newBitmap != null && !newBitmap.isRecycled()) {
			newBitmap.recycle();
		}
		// 进入匹配失败的异常处理
		if (failed) {
			// 在匹配失败的情况下，对当前传入的bitmap进行保存
			if (!saving) {
				// Only the first frame after a failure is saved, because saving stays true until a
				// frame is processed with failed cleared.
				saving = true;
				long timeCurrent = System.currentTimeMillis();
				String path = imageStore.saveBitmapPath(bitmapdest, String.valueOf(timeCurrent));
				LogUtils.debugSkipNulls(TAG, " dealTVBitMap file name = " + path);
				savedFileName = path;
				Handler handler = new SaveHandler(this, Looper.getMainLooper(), savedFileName);
				handler.sendEmptyMessage(17);
			}
			return;
		}
		// Reached only when not failed, so a later failure allows another save.
		saving = false;
		LogUtils.debugSkipNulls(TAG, " dealTVBitMap dealTVBitMap begin convert to bitmap ");
		// 测试图片宽高
		LogUtils.debugSkipNulls(TAG, " dealTVBitMap bitmap width = " + bitmapdest.getWidth(), "bitmap height = " + bitmapdest.getHeight());
		matcher.compare(bitmapdest);
	}

}
