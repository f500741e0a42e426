/*
 * Groups recommended contacts into pages of four for a paging container, each page a GridView
 * filled by its own SnsRecomContactsAdpater. updateData drops the old pages and calls init, which
 * asks getCurrentPageList for each page's slice. getView always inflates a new page view and hooks
 * the shared item-click listener onto its grid if one is set.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.talnetra.www.R;
import com.talnetra.www.model.sns.RecomContact;

import java.util.ArrayList;
import java.util.List;

public class RecomContactVFAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * One entry per page, each a slice of at most four contacts kept in input order.
	 */
	private List<List<RecomContact>> list;

	private Context mContext;

	/**
	 * Applied in getView only, so a grid created before the listener is set does not receive it.
	 */
	private AdapterView.OnItemClickListener onItemClickListener;

	public RecomContactVFAdapter(Context context){
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		list = new ArrayList<List<RecomContact>>();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void updateData(List<RecomContact> tags){
		if(list != null){
			// Without clearing, new pages would be appended after the previous ones.
			list.clear();
		}
		init(tags);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public List<RecomContact> getItem(int position) {
		// Returns the page's own list, so changes to it alter what that page shows the next time
		// it is built.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Splits the contacts into pages of four
	private void init(List<RecomContact> tags){
		if(tags != null){
			int totalCount = tags.size();
			// Rounds up so a partial last page is kept: 7 contacts give 2 pages, and fewer than
			// 4 contacts give a single page.
			int pages = (totalCount + 3) / 4;
			for (int i=1;i<=pages;i++){
				list.add(getCurrentPageList(i,tags));
			}
		}
	}

	/**
	 * Page numbers count from 1. With 7 contacts, page 2 starts at 4 and its end of 8 is cut to 7,
	 * giving the contacts at indices 4, 5 and 6.
	 */
	private List<RecomContact> getCurrentPageList(int page, List<RecomContact> tags) {
		List<RecomContact> list = new ArrayList<RecomContact>();
		if(tags != null && tags.size() > 0){
			int totalCount = tags.size();
			int start = (page - 1) * 4;
			int end = start + 4;
			if(end > totalCount){
				end = totalCount;
			}
			for (int i=start;i<end;i++){
				list.add(tags.get(i));
			}
		}
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		List<RecomContact> cil = list.get(position);

		// A new page is inflated on every call instead of reusing convertView.
		View view = mInflater.inflate(R.layout.act_sns_recom_item, null);
		GridView gridView = (GridView) view.findViewById(R.id.recom_item);
		if(onItemClickListener != null){
			gridView.setOnItemClickListener(onItemClickListener);
		}
		// Each page gets a separate adapter holding only its own slice.
		SnsRecomContactsAdpater adapter = new SnsRecomContactsAdpater(mContext);
		gridView.setAdapter(adapter);
		adapter.addAll(cil);
		adapter.notifyDataSetChanged();

		return view;
	}


	public void clear(){
		list.clear();
		// After clear, list is a new empty list, so updateData, init and getCount keep working.
		list = new ArrayList<List<RecomContact>>();
	}
}
