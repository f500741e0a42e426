/*
 * Backs the single-column list of UserCollocationsFragment, rendering each item as a
 * CollocationItemView. UserCollocationsBannerCallback replaces its contents on page 0, appends on
 * later pages and clears them when page 0 is empty, always with the same data it gives the banner
 * adapter. getView reuses rows through a UserCollocationsListHolder stored as the view's tag.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnetra.app.view.item.CollocationItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of collocation items, kept in step with the banner adapter.
 */
public class UserCollocationsListAdapter extends BaseAdapter {
	final UserCollocationsFragment fragment;
	/**
	 * Items are kept untyped and handed to deliver as they are.
	 */
	private List<Object> items = new ArrayList<Object>();

	protected UserCollocationsListAdapter(UserCollocationsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Does not notify the list, so the caller must hide or refresh it.
	 */
	public void clear() {
		items.clear();
	}

	public void append(List<Object> banner) {
		items.addAll(banner);
		notifyDataSetChanged();
	}

	public void replaceAll(List<Object> banners) {
		items.clear();
		items.addAll(banners);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// items is never null here, so this always returns its size.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object nbvo = getItem(position);
		UserCollocationsListHolder holder;
		if (convertView == null) {
			holder = new UserCollocationsListHolder(fragment);
			convertView = new CollocationItemView(fragment.getActivity(), null);
			holder.view = (CollocationItemView) convertView;
			holder.view.deliver(nbvo);
			convertView.setTag(holder);
		} else {
			holder = (UserCollocationsListHolder) convertView.getTag();
			holder.view.deliver(nbvo);
		}
		return convertView;
	}
}
