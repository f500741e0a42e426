/*
 * List adapter for rows that all share one layout. getView hands convertView, the layout id and
 * the position to ViewHolder.get, lets the subclass's convert fill the holder with the row's item,
 * and returns the holder's view. A null list counts as empty.
 */
package com.talnetra.app.media.gallery.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局的列表适配器:子类在 convert 中把一项数据绑定到 ViewHolder。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	public Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		// Unlike getCount this has no null check, but getView only asks for positions below
		// getCount, so a null list never reaches here that way.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);
}
