/*
 * Wraps one inflated list-item view and caches its child views by id, so an adapter can reuse both
 * the row and the lookups when the list recycles rows. The get factory either inflates a new row
 * and tags it with a new holder, or takes the holder back from a recycled row's tag and updates
 * its position. The setter methods find the child through the cache, change it, and return the
 * holder so calls can be chained.
 */
package com.talnetra.app.media.gallery.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的视图持有者:按 id 缓存子视图,随 convertView 复用。
 */
public class ViewHolder {
	/**
	 * One cache per holder, so ids only need to be unique within a single row layout.
	 */
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is what lets get recover this holder when the list hands the same view back as
		// convertView.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// Requires that convertView was inflated by this class; any other view has no ViewHolder
		// tag, so the cast fails or holder is null.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// Only the first lookup of an id walks the view tree; later calls read the cache.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView view = getView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	/** 按文件路径加载缩略图 */
	public ViewHolder setImageByPath(int viewId, String path, int width, int height) {
		ImageView view = getView(viewId);
		// Path loading and sizing are left to the shared GalleryImageLoader instance.
		GalleryImageLoader.getInstance().loadImage(path, view, width, height);
		return this;
	}
}
