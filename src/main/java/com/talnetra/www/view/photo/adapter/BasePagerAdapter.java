/*
 * Subclasses supply instantiateItem and must return the page's own view as its key object, since
 * isViewFromObject and destroyItem rely on that. ViewPager calls setPrimaryItem again on layout
 * passes, and the adapter turns those calls into one change event per new position.
 */
package com.talnetra.www.view.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图的翻页适配器：持有图片列表，记下当前页，翻到新的一页时告诉 {@link OnItemChangeListener}。
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	protected final Context mContext;
	protected final List<T> mResources;
	/**
	 * -1 until a page first becomes primary, so the first page also reaches the listener.
	 */
	protected int mCurrentPosition = -1;
	protected OnItemChangeListener mOnItemChangeListener;

	public BasePagerAdapter(Context context, List<T> resources) {
		mContext = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		mResources = resources == null ? new ArrayList<T>() : resources;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public T getItem(int position) {
		return mResources.get(position);
	}

	@Override
	public int getCount() {
		return mResources.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Repeated calls for the same page return here, so the listener hears each position change
		// once.
		if (mCurrentPosition == position) {
			return;
		}
		mCurrentPosition = position;
		if (mOnItemChangeListener != null) {
			mOnItemChangeListener.onItemChange(position);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Works only because each page's key object is its own view.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
