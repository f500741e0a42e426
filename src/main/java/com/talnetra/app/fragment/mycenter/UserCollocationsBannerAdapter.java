/*
 * Backs the multi-column product list of UserCollocationsFragment with banner records, each shown
 * as a FeedItemView. UserCollocationsBannerCallback fills it with replaceAll on page 0 and append
 * on later pages, and clears it when the first page is empty. getView binds rows through a
 * UserCollocationsBannerHolder kept as the view's tag.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnetra.app.view.item.discover.FeedItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner rows for the first list; it holds the same data as the list adapter.
 */
public class UserCollocationsBannerAdapter extends BaseAdapter {

	final UserCollocationsFragment fragment;
	/**
	 * Never null; every mutator changes this list in place.
	 */
	private List<MBFunTempBannerVo> items = new ArrayList<MBFunTempBannerVo>();
	protected UserCollocationsBannerAdapter(UserCollocationsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	public MBFunTempBannerVo getBanner(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
		return items.get(position);
	}


	/**
	 * Does not notify the list, so the caller must hide or refresh it.
	 */
	public void clear() {
		items.clear();
	}

	public void append(List<MBFunTempBannerVo> banner) {
		items.addAll(banner);
		notifyDataSetChanged();
	}

	public void replaceAll(List<MBFunTempBannerVo> result) {
		items.clear();
		items.addAll(result);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBanner(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MBFunTempBannerVo nbvo = getBanner(position);
		UserCollocationsBannerHolder holder;
		if (convertView == null) {
			holder = new UserCollocationsBannerHolder(fragment);
			convertView = new FeedItemView(fragment.getActivity(), null);
			holder.view = (FeedItemView) convertView;
			// The layout depends on the position and is set again each time a row is bound.
			holder.view.setLayout(position);
			holder.view.deliver(nbvo);
			convertView.setTag(holder);
		} else {
			// The tag was set when the view was first built, so a recycled view always carries its
			// holder.
			holder = (UserCollocationsBannerHolder) convertView.getTag();
			holder.view.setLayout(position);
			holder.view.deliver(nbvo);
		}
		// Done after deliver on every row, so the count area stays hidden even if deliver shows
		// it.
		holder.view.hideCountLayout();
		return convertView;
	}
}
