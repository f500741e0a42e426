/*
 * Pager adapter that creates one full-size touch image view per ImageInfo each time the pager asks
 * for a page. It passes the item to setUrl and attaches the shared tap listener when one has been
 * set. BasePagerAdapter supplies getItem and mContext.
 */
package com.talnetra.www.view.photo.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.talnetra.www.model.ImageInfo;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 每页一张 {@link UrlAndFileTouchImageView}，按 ImageInfo 的地址加载网络或本地图片；点一下图片交给
 * setOnViewTapListener 设的监听者。
 */
public class UrlAndFilePagerAdapter extends BasePagerAdapter<ImageInfo> {

	/**
	 * Applied only when a page is instantiated, so pages built before setOnViewTapListener keep
	 * whatever listener they had.
	 */
	private PhotoViewAttacher.OnViewTapListener onViewTapListener;

	public UrlAndFilePagerAdapter(Context context, List<ImageInfo> resources) {
		super(context, resources);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		onViewTapListener = listener;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		UrlAndFileTouchImageView view = new UrlAndFileTouchImageView(mContext);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setUrl(getItem(position));
		if (onViewTapListener != null) {
			view.setOnViewTapListener(onViewTapListener);
		}
		// The view is added at index 0 and is also returned as the page's key object.
		container.addView(view, 0);
		return view;
	}
}
