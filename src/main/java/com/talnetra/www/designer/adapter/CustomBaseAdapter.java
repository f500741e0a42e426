package com.talnetra.www.designer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T whose rows all come from one layout (getItemResource). A row's
 * views are looked up once through its ViewHolder; subclasses bind them in getItemView.
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> data;

	/**
	 * data may be null: the list then starts empty and fills through addData.
	 */
	public CustomBaseAdapter(Context context, List<T> data) {
		this.context = context;
		// The list passed in is used as is, not copied. Changes made outside show here and need
		// notifyDataSetChanged.
		this.data = data == null ? new ArrayList<T>() : data;
	}

	/** Binds the row at position and returns it (usually convertView). */
	public abstract View getItemView(int position, View convertView, ViewHolder holder);

	/** The layout of a row. */
	public abstract int getItemResource();

	/** Appends rows at the end. */
	public void addData(List<T> more) {
		if (more != null) {
			data.addAll(more);
		}
		// Notifies even when more is null.
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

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
		// The id is the position, so an id does not follow its item when rows are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With parent and false, the row gets the parent's layout params without being
			// attached; the list attaches it.
			convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set when it was made, so getItemView must not
			// replace the row's tag.
			holder = (ViewHolder) convertView.getTag();
		}
		return getItemView(position, convertView, holder);
	}

	/**
	 * The views of one row, each found once.
	 */
	public class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();
		private final View convertView;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int id) {
			View view = views.get(id);
			if (view == null) {
				// A view that is not found is stored as null, so it is searched for again on every
				// call.
				view = convertView.findViewById(id);
				views.put(id, view);
			}
			// Unchecked: asking for the wrong view type throws ClassCastException where the result
			// is assigned.
			return (V) view;
		}
	}
}
