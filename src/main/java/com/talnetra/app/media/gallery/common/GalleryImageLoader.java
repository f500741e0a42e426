package com.talnetra.app.media.gallery.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 相册格子里的缩略图加载:按文件路径异步解码(按格子大小缩小),缓存在内存中。
 */
public class GalleryImageLoader {

	private static GalleryImageLoader instance;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	private GalleryImageLoader() {
	}

	/**
	 * synchronized, so two threads calling at once cannot create two instances.
	 */
	public static synchronized GalleryImageLoader getInstance() {
		if (instance == null) {
			instance = new GalleryImageLoader();
		}
		return instance;
	}

	/** 宽高为 0 时按 ImageView 的大小 */
	public void loadImage(String path, ImageView imageView, int width, int height) {
		ImageViewAware aware = new ImageViewAware(imageView);
		// Both sizes must be positive; for example 200 × 0 falls back to sizing by the ImageView.
		if (width > 0 && height > 0) {
			ImageLoader.getInstance().displayImage("file://" + path, aware, options, new ImageSize(width, height), null, null);
		} else {
			ImageLoader.getInstance().displayImage("file://" + path, aware, options);
		}
	}

	/** 取消尚未完成的加载 */
	public void stopLoading() {
		// ImageLoader is a shared singleton, so this stops all of its pending display tasks, not
		// only the gallery's.
		ImageLoader.getInstance().stop();
	}
}
