/*
 * Filters a list of "key:label" strings by typed text and shows each label. mObjects is the
 * caller's source list. mOriginalValues is what the list shows and starts empty, and
 * mOriginalValuess is a copy taken the first time the filter runs. The Filter computes matches on
 * a worker thread and publishResults replaces the shown list on the UI thread.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.model.Node;

import java.util.ArrayList;
import java.util.List;

public class SearchEnterpriseAdapter extends BaseAdapter implements Filterable {

	private EnterpriseFilter mFilter;
	/**
	 * Shown rows. getCount, getItem and getView read this list, and publishResults refills it.
	 */
	private List<String> mOriginalValues;
	/**
	 * Snapshot taken on the first filter run from whatever mOriginalValues held then. Every later
	 * empty query returns it.
	 */
	private List<String> mOriginalValuess;
	private List<String> mObjects;
	private Context mContext;
	private LayoutInflater mInflater;
	private final Object mLock = new Object();
	
	public SearchEnterpriseAdapter(Context context, List<String> list) {
		mContext = context;
		mObjects = list;
		mOriginalValues = new ArrayList<String>();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	public Context getContext() {
		return this.mContext;
	}

	@Override
	public int getCount() {
		return mOriginalValues.size();
	}

	@Override
	public String getItem(int position) {
		return mOriginalValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getPosition(Node item) {
		return mOriginalValues.indexOf(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.main_userlist_child_item, null);
			holder.textview = (TextView) convertView
					.findViewById(R.id.tvUserName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Shows the part after the first colon, so "42:Acme" shows "Acme". An entry without a
		// colon makes index 1 throw.
		holder.textview.setText(mOriginalValues.get(position).split(":")[1]);
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new EnterpriseFilter();
		}
		return mFilter;
	}

	/**
	 * 
	 * The Holder of the views
	 * 
	 */
	class ViewHolder {
		TextView textview;
	}

	/**
	 * 
	 * Filters the entries by the entered text
	 * 
	 */
	private class EnterpriseFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			
			// The snapshot is made once, under mLock, and is never refreshed afterwards.
			if (mOriginalValuess == null) {
				synchronized (mLock) {
					mOriginalValuess = new ArrayList<String>();
					for (String fw : mOriginalValues) {
						mOriginalValuess.add(fw);
					}
				}
			}
			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<String> list = new ArrayList<String>(
							mOriginalValuess);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Case-insensitive substring match against mObjects, so "me" matches "42:Acme".
				// The key part before the colon is searched too.
				String prefixString = prefix.toString().toLowerCase();

				int count = mObjects.size();
				ArrayList<String> newValues = new ArrayList<String>(count);
				int i = 0;
				for(String st : mObjects){
					if (st.toLowerCase().indexOf(prefixString) != -1 ) {
						newValues.add(mObjects.get(i));
					}
					i++;
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Replaces the shown rows with the results, or empties them when nothing matched.
			List<String> list = (List<String>) results.values;
			if (list.size() >0) {
				mOriginalValues.clear();
				mOriginalValues.addAll(list);
			} else {
				mOriginalValues.clear();
			}

			// No matches invalidates the data instead of notifying a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

		@Override
		public CharSequence convertResultToString(Object resultValue) {
			// Puts only the label part of a chosen entry into the text field, and an empty string
			// for null.
			return resultValue == null ? "" : resultValue.toString().split(":")[1];
		}
	}
}
