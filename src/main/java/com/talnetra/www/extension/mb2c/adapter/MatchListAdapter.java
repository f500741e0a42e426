/*
 * Gathers collocation detail filters into a list that backs a list view's count and items.
 * addMatchDetail appends each batch to the entries already held instead of replacing them. Nothing
 * here ever removes entries.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends BaseAdapter{
	
	private Context mContext;
	
	private List<CollocationDetailFilter> coFilters;
	
	public MatchListAdapter(Context context){
		mContext = context;
		// Starts as an empty list, so getCount returns 0 before any detail is added.
		coFilters = new ArrayList<CollocationDetailFilter>();
	}
	
	/**
	 * 添加Detail 数据
	 */
	public void addMatchDetail(List<CollocationDetailFilter> cs){
		synchronized (coFilters) {
			coFilters.addAll(cs);
		}
	}
	
	@Override
	public int getCount() {
		return coFilters.size();
	}

	@Override
	public CollocationDetailFilter getItem(int position) {
		return coFilters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
