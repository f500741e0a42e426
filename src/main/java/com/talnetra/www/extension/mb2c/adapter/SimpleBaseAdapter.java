package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一行布局的列表：子类给出行布局（getItemResource）并填行（getItemView），行里的控件经 ViewHolder 缓存。
 * add/remove/clear 只改数据，刷新由调用方 notifyDataSetChanged。
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> data;

	public SimpleBaseAdapter(Context context, List<T> data) {
		this.context = context;
		// Without a list the adapter makes its own. Otherwise it shares and changes the caller's
		// list.
		this.data = data == null ? new ArrayList<T>() : data;
	}

	public abstract int getItemResource();

	public abstract View getItemView(int position, View convertView, ViewHolder holder);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with false takes its layout params without attaching the row.
			convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
			holder = new ViewHolder(convertView);
			// Every row comes from here, so any convertView passed back carries a ViewHolder tag.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return getItemView(position, convertView, holder);
	}

	public void add(T item) {
		data.add(item);
	}

	/**
	 * location must be in 0..size, or IndexOutOfBoundsException.
	 */
	public void add(int location, T item) {
		data.add(location, item);
	}

	public void addAll(List<T> items) {
		data.addAll(items);
	}

	public void remove(int position) {
		data.remove(position);
	}

	public void remove(T item) {
		data.remove(item);
	}

	public void clear() {
		data.clear();
	}

	public class ViewHolder {
		/**
		 * Keyed by view id. An id not in the row is looked up again on each call.
		 */
		private final SparseArray<View> views = new SparseArray<View>();
		private final View convertView;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int resId) {
			View v = views.get(resId);
			if (v == null) {
				v = convertView.findViewById(resId);
				views.put(resId, v);
			}
			// Unchecked: asking for the wrong view type throws ClassCastException in the caller.
			return (V) v;
		}
	}
}
