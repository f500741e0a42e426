/*
 * Groups recommended circles into pages of four for a paging container, each page drawn as a
 * GridView backed by a new SnsRecomCircleAdpater. updateData clears the pages and rebuilds them
 * through init, which takes each page's slice from getCurrentPageList. getView inflates a fresh
 * page on every call and attaches the item-click listener to its grid when one has been set.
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
import com.talnetra.www.model.sns.RecomCircle;

import java.util.ArrayList;
import java.util.List;

public class RecomCircleVFAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	
	/**
	 * Each element is one page holding up to four circles, in the order of the list given to
	 * updateData.
	 */
	private List<List<RecomCircle>> list;

	private Context mContext;

	/**
	 * Passed to a page's grid only when getView builds it, so pages already built keep whatever
	 * listener they had.
	 */
	private AdapterView.OnItemClickListener onItemClickListener;
	
	public RecomCircleVFAdapter(Context context){
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		list = new ArrayList<List<RecomCircle>>();
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public void updateData(List<RecomCircle> tags){
		if(list != null){
			// Clearing first keeps pages from a previous call from piling up in front of the new
			// ones.
			list.clear();
		}
		init(tags);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public List<RecomCircle> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// Splits the circles into pages of four
	private void init(List<RecomCircle> tags){
		if(tags != null){
			int totalCount = tags.size();
			// Rounds up: 10 circles give 3 pages, the last holding circles 9–10.
			// Fewer than 4 circles give one page.
			int pages = (totalCount + 3) / 4;
			for (int i=1;i<=pages;i++){
				list.add(getCurrentPageList(i,tags));
			}
		}
	}
	
	/**
	 * Page numbers start at 1. For 6 circles, page 2 gives start 4 and end 8, clamped to 6, so it
	 * holds the 5th and 6th circles.
	 */
	private List<RecomCircle> getCurrentPageList(int page, List<RecomCircle> tags) {
		List<RecomCircle> list = new ArrayList<RecomCircle>();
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
		
		List<RecomCircle> cil = list.get(position);

		// convertView is ignored, so every call inflates a new page with a new grid and adapter.
		View view = mInflater.inflate(R.layout.act_sns_recom_item, null);
		GridView gridView = (GridView) view.findViewById(R.id.recom_item);
		if(onItemClickListener != null){
			gridView.setOnItemClickListener(onItemClickListener);
		}
		SnsRecomCircleAdpater adapter = new SnsRecomCircleAdpater(mContext);
		gridView.setAdapter(adapter);
		// The page's adapter is filled with this page's circles before it is told to refresh.
		adapter.addAll(cil);
		adapter.notifyDataSetChanged();

		return view;
	}
	
	
	public void clear(){
		list.clear();
		// After clear, list is empty and ready for updateData.
		list = new ArrayList<List<RecomCircle>>();
	}

}
