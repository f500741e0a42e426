/*
 * Feeds a grid of collocation entries, each cell showing a thumbnail, a description, and favorite
 * and shared counts. addCollocation appends entries and refreshes the grid itself. clear empties
 * the list without a refresh, so callers refresh after it. getView reuses cells through a
 * ViewHolder kept in the view tag.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.CollocationByCodeFilterList;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivityAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Appended to and cleared under its own lock; getCount, getItem and getView read it without
	 * one.
	 */
	private List<CollocationByCodeFilterList> collocationByCodeFilterList;
	
	public HomePageActivityAdapter(Context context) {
		this.mContext = context;
		collocationByCodeFilterList = new ArrayList<CollocationByCodeFilterList>();
	}
	
	public void addCollocation(List<CollocationByCodeFilterList> wxList) {
		synchronized (collocationByCodeFilterList) {
			collocationByCodeFilterList.addAll(wxList);
		}
		// Refreshes here, so callers need not; clear below does not refresh.
		this.notifyDataSetChanged();
	}
	
	public void clear() {
		synchronized (collocationByCodeFilterList) {
			collocationByCodeFilterList.clear();
		}
	}
	
	@Override
	public int getCount() {
		return collocationByCodeFilterList.size();
	}

	@Override
	public CollocationByCodeFilterList getItem(int position) {
		return collocationByCodeFilterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates and looks up the views only for a new cell; recycled cells bring their holder
		// in the tag.
		if (reuseView == null) {
			reuseView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_activity_collocation, null);
			viewHolder = new ViewHolder();
			viewHolder.gridview_item_activity_image = (ImageView) reuseView.findViewById(R.id.gridview_item_activity_image);
			viewHolder.gridview_item_activity_description = (TextView) reuseView.findViewById(R.id.gridview_item_activity_description);
			viewHolder.gridview_item_activity_praise_image = (ImageView) reuseView.findViewById(R.id.gridview_item_activity_praise_image);
			viewHolder.gridview_item_activity_praise_tv = (TextView) reuseView.findViewById(R.id.gridview_item_activity_praise_tv);
			viewHolder.gridview_item_activity_share_image = (ImageView) reuseView.findViewById(R.id.gridview_item_activity_share_image);
			viewHolder.gridview_item_activity_share_tv = (TextView) reuseView.findViewById(R.id.gridview_item_activity_share_tv);
			reuseView.setTag(viewHolder);
		} else 
			viewHolder = (ViewHolder) reuseView.getTag();
		CollocationByCodeFilterList collocationByCodeFilterList = getItem(position);
		viewHolder.gridview_item_activity_praise_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		viewHolder.gridview_item_activity_share_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		viewHolder.gridview_item_activity_description.setText(collocationByCodeFilterList.getDescription());
		// The counts go through String.valueOf because setText with an int would be read as a
		// string resource id.
		viewHolder.gridview_item_activity_praise_tv.setText(String.valueOf(collocationByCodeFilterList.getFavoriteCount()));
		viewHolder.gridview_item_activity_share_tv.setText(String.valueOf(collocationByCodeFilterList.getSharedCount()));
		// Each bind starts a fresh load into the reused ImageView, with default100 handed to the
		// helper as the fallback drawable.
		UILHelper.loadImageUrl(collocationByCodeFilterList.getThrumbnailUrl(), viewHolder.gridview_item_activity_image, R.drawable.default100);
		return reuseView;
	}


	class ViewHolder {
		ImageView gridview_item_activity_image;
		TextView gridview_item_activity_description;
		ImageView gridview_item_activity_praise_image;
		TextView gridview_item_activity_praise_tv;
		ImageView gridview_item_activity_share_image;
		TextView gridview_item_activity_share_tv;
	}
}
